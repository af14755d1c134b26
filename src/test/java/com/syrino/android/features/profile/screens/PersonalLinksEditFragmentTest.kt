package com.syrino.android.features.profile.screens

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.material.tabs.TabLayout
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.LegacyMainFragment
import com.syrino.android.contexts.MainActivityTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The profile tab's Personal links line (case 1 of the profile actions) opens the links editor; a link field added (LinkEditComponentFactory) is saved to the server and the editor closes. */
@RunWith(RobolectricTestRunner::class)
class PersonalLinksEditFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun addedLinkIsSaved() {
        MainActivityTest.startMainScreen().use { controller ->
            controller.get().findViewById<TabLayout>(R.id.main_tabs).getTabAt(4)!!.select()
            val main = FragmentNavigator.getCurrentFragment() as LegacyMainFragment
            fun links(n: SemanticsNode): SemanticsNode? = n.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Personal links" } == true }
                ?: n.children.firstNotNullOfOrNull { links(it) }
            val line = { main.tabAdapter?.getCurrentContainerFragment()?.childFragmentManager?.findFragmentById(R.id.tab_container)
                ?.view?.let { links(((it as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode) } }
            idleUntil { line() != null }
            line()!!.config[SemanticsActions.OnClick].action!!()
            idleUntil { runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() is PersonalLinksEditFragment }
            val root = FragmentNavigator.getCurrentFragment().requireView()
            fun click(label: String) = ArrayList<View>().also { root.findViewsWithText(it, label, View.FIND_VIEWS_WITH_TEXT) }.first().performClick()
            click("Add link")
            shadowOf(Looper.getMainLooper()).idle()
            root.findViewById<EditText>(R.id.linkEditText).setText(" https://ada.example ")
            click("Save")
            val links = { api.server.data.getAsJsonObject("user").get("personalLinks")?.toString() }
            idleUntil { links() == "[\"https://ada.example\"]" && !FragmentNavigator.isShowingFragment(PersonalLinksEditFragment::class.java) }
            assertEquals("[\"https://ada.example\"]", links())
            assertFalse(FragmentNavigator.isShowingFragment(PersonalLinksEditFragment::class.java))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
