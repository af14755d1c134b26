package com.syrino.android.features.profile.screens

import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.lifecycle.lifecycleScope
import api.ApiServerRule
import api.idleUntil
import app.actions6.NavigationAction
import com.google.gson.JsonObject
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.profile.models.UserState
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The profile editor opened from the app's navigation loads the member and its title bar's Save sends the edited names to the server; its About Me entry loads the generator's questions. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun savesEditedNames() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            NavigationAction(12).run()
            idleUntil { runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() is ProfileEditFragment }
            val editor = FragmentNavigator.getCurrentFragment() as ProfileEditFragment
            idleUntil { (editor.viewModel.userState as? UserState.Success)?.fields?.firstName?.text?.toString() == "Ada" }
            val state = editor.viewModel.userState as UserState.Success
            state.fields.lastName.setTextAndPlaceCursorAtEnd("Byron")
            // Save in the title bar
            val root = { ((editor.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode }
            fun nodes(n: SemanticsNode = root()): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
            nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Save" } == true }.config[SemanticsActions.OnClick].action!!()
            val lastName = { api.server.data.getAsJsonObject("user").get("lastName").asString }
            idleUntil { lastName() == "Byron" }
            assertEquals("Byron", lastName())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aboutMeEntryLoadsTheQuestions() {
        api.server.data.add("aboutMeQuestions", JsonObject().apply { addProperty("hobby", "What do you do for fun?") })
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            NavigationAction(12).run()
            idleUntil { runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() is ProfileEditFragment }
            val editor = FragmentNavigator.getCurrentFragment() as ProfileEditFragment
            editor.lifecycleScope.launch(block = AboutMeClickSuspendLambda((editor.viewModel.userState as UserState.Success).generatedAboutMe))
            idleUntil { editor.viewModel.aboutMeQuestions != null }
            assertEquals("What do you do for fun?", editor.viewModel.aboutMeQuestions?.questions?.get("hobby"))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
