package com.syrino.android.features.payments.screens

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.contexts.MBApplication
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExpiredSubscriptionPopupTest {
    @Test
    fun theExpiredPopupNamesTheSpaceAndItsButtonGoesBackToTheNetworkRoot() {
        MainActivityTest.startWithoutNetwork().use {
            val scope = MainScope()
            var sent: NavigationCommand? = null
            scope.launch(start = CoroutineStart.UNDISPATCHED) { sent = MBApplication.navigationBus.commands.first() }
            val popup = ExpiredSubscriptionPopup.create(SolmeBex().apply { setName("Pottery Circle") })
            FragmentNavigator.showFragment(popup); shadowOf(Looper.getMainLooper()).idle()

            val texts = views(popup.requireView()).filterIsInstance<TextView>()
            assertTrue(texts.any { "Pottery Circle" in it.text })
            texts.last { it.isClickable }.performClick(); shadowOf(Looper.getMainLooper()).idle()
            assertTrue(sent is PopToNetworkRoot)
            scope.cancel()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @get:Rule val api = ApiServerRule()

    @Test
    fun itsGoButtonOpensTheSpace() {
        MainActivityTest.startMainScreen().use {
            val popup = ExpiredSubscriptionPopup.create(SolmeBex().apply { setId(200) })
            FragmentNavigator.showFragment(popup); shadowOf(Looper.getMainLooper()).idle()
            views(popup.requireView()).filterIsInstance<TextView>().first { it.text == "Go to the space" }.performClick()
            idleUntil { (FragmentNavigator.getCurrentFragment() as? SolmeBexFragment)?.spaceData?.name == "Woodworking" }
            assertEquals(200L, (FragmentNavigator.getCurrentFragment() as SolmeBexFragment).spaceData.id)
            // On the main screen, not inside the popup (whose Back came back to the notice).
            assertFalse(FullScreenContainerDialog.isShowing())
        }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
