package com.syrino.android.features.profile.screens

import android.os.Looper
import android.view.View
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivityTest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The member's events list pages the stand-in's instances of the events the member attends, a row each. */
@RunWith(RobolectricTestRunner::class)
class MemberEventsListFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun listsTheMembersEventInstances() {
        MainActivityTest.startMainScreen().use {
            val fragment = MemberEventsListFragment()
            FragmentNavigator.showFragment(fragment)
            val rows = { ArrayList<View>().also { fragment.view?.findViewsWithText(it, "Open workshop", View.FIND_VIEWS_WITH_TEXT) } }
            idleUntil { rows().size == 3 }
            assertEquals(3, rows().size)
            assertEquals(View.GONE, fragment.mEmptyListText.visibility)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
