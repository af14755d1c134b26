package com.syrino.android.features.profile.screens

import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivityTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Case 1 of the profile actions opens the links editor; an added link is saved to the server and the editor closes. */
@RunWith(RobolectricTestRunner::class)
class PersonalLinksEditFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun addedLinkIsSaved() {
        MainActivityTest.startMainScreen().use {
            ProfileActionRouter(1).invoke()
            idleUntil { runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() is PersonalLinksEditFragment }
            val root = { ((FragmentNavigator.getCurrentFragment().requireView() as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode }
            fun nodes(n: SemanticsNode = root()): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
            fun click(label: String) = nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }.config[SemanticsActions.OnClick].action!!()
            click("Add link")
            idleUntil { nodes().any { it.config.getOrNull(SemanticsActions.SetText) != null } }
            nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!(AnnotatedString(" https://ada.example "))
            shadowOf(Looper.getMainLooper()).idle()
            click("Save")
            val links = { api.server.data.getAsJsonObject("user").get("personalLinks")?.toString() }
            idleUntil { links() == "[\"https://ada.example\"]" && !FragmentNavigator.isShowingFragment(PersonalLinksEditFragment::class.java) }
            assertEquals("[\"https://ada.example\"]", links())
            assertFalse(FragmentNavigator.isShowingFragment(PersonalLinksEditFragment::class.java))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
