/*
 * Renders YourProfileFragment.ProfileContent directly in a Compose test rule, without attaching
 * the fragment. The first test edits the server's user before composing and waits for the loaded
 * name, in a short landscape configuration where later rows must be scrolled to. The second
 * composes under MNTheme in dark mode and reads each label's text layout to check its colour.
 */
package com.syrino.android.features.profile.screens

import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import api.ApiServerRule
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The profile tab's content shows the member as the API stand-in has them now. */
@RunWith(RobolectricTestRunner::class)
class YourProfileFragmentTest {
    @get:Rule val api = ApiServerRule()
    @get:Rule val rule = createComposeRule()

    @After fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** On a phone held sideways too: its last lines scroll into view. */
    @Test
    @Config(qualifiers = "w640dp-h320dp-land")
    fun showsTheMemberLoadedFromTheServer() {
        // Changed before composing, so the first load already returns these values.
        api.server.data.getAsJsonObject("user").apply { addProperty("firstName", "Grace"); addProperty("miniBio", "Builds chairs") }
        val fragment = YourProfileFragment()
        rule.setContent { fragment.ProfileContent() }
        // Waits up to 5000 ms; the full name joins the server's new first name with the last name
        // already in its data.
        rule.waitUntil(5000) { rule.onAllNodes(hasText("Grace Host")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Builds chairs").assertExists()
        // At 320dp high this row starts off screen, so it must be scrolled to before
        // assertIsDisplayed passes.
        rule.onNodeWithText("Saved posts").performScrollTo().assertIsDisplayed()
    }

    /** In dark mode its lines in the network's colour (black: it has none) take the light text colour. */
    @Test
    fun inDarkModeItsLinesInTheNetworksColourAreLight() {
        val fragment = YourProfileFragment()
        rule.setContent { MNTheme(darkMode = true) { fragment.ProfileContent() } }
        for (text in listOf("Edit profile", "Personal links", "My posts", "Saved posts")) {
            // GetTextLayoutResult fills the list; single() requires exactly one layout for the
            // label.
            val layouts = ArrayList<TextLayoutResult>().also { rule.onNodeWithText(text).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(it) }
            // The label is passed as the message, so a failure names the line whose colour is
            // wrong.
            assertEquals(text, StaticColors.grey7, layouts.single().layoutInput.style.color)
        }
    }
}
