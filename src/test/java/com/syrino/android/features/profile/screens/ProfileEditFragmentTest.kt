package com.syrino.android.features.profile.screens

import android.os.Looper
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

/** The profile editor opened from the app's navigation loads the member and saves the edited names to the server; its About Me entry loads the generator's questions. */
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
            state.onSave()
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
