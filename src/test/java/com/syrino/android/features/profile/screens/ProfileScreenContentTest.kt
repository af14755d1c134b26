package com.syrino.android.features.profile.screens

import android.os.Looper
import android.view.View
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import api.ApiServerRule
import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.models.PersonState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A profile's content: the mini bio under its section tag, the links as chips (PersonalLinksLambda; one without its scheme opens as https), the people graph's view (PeopleGraphLambda), whose avatar picks the member. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreenContentTest {
    @get:Rule val api = ApiServerRule()
    @get:Rule val rule = createComposeRule()

    @After fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun showsTaggedBioLinkChipsAndPeopleGraph() {
        val user = User().apply { id = 77; firstName = "Ada"; lastName = "Lovelace"; miniBio = "Counts things" }
        val person = Person(77, "Ada", "Lovelace").apply { personalLinks = listOf("https://ada.example", "ada.example/work", "HTTPS://ada.example/talks") }
        lateinit var view: View
        rule.setContent {
            view = LocalView.current
            MNUserScope(user).ProfileScreenContent(PersonState.Success(person) {})
        }
        rule.onNodeWithTag("Mini Bio Section").assertTextEquals("Counts things")
        rule.onNodeWithText("https://ada.example").assertExists()
        // A link saved without its scheme opens as a web address.
        rule.onNodeWithText("ada.example/work").performClick()
        assertEquals("https://ada.example/work", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        // One written with a capital scheme opens too: browsers' filters take the scheme in small letters only.
        rule.onNodeWithText("HTTPS://ada.example/talks").performClick()
        assertEquals("https://ada.example/talks", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        assertTrue(ArrayList<View>().also { view.findViewsWithText(it, "Ada Lovelace", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty())
        // The name under its avatar is as wide as the avatar (not a sliver showing a letter a line).
        assertEquals(view.findViewById<View>(R.id.avatar).width, view.findViewById<View>(R.id.first_name_textview).width)
        // Its avatar tapped is picked (ActionDispatcher 0), which is logged.
        view.findViewById<View>(R.id.avatar).performClick()
        assertTrue(Analytics.events.any { it.objectUrn == "77" && it.acknowledgement == "members_explore_detail_display_user" })
    }

    /** In dark mode its lines in the network's colour (black: it has none) take the light text colour. */
    @Test
    fun inDarkModeItsLinesInTheNetworksColourAreLight() {
        val user = User().apply { id = User.current().id; firstName = "Ada"; lastName = "Lovelace" }
        rule.setContent { MNTheme(darkMode = true) { MNUserScope(user).ProfileScreenContent(PersonState.Success(Person(user.id, "Ada", "Lovelace")) {}) } }
        for (text in listOf("Events", "Edit profile")) {
            val layouts = ArrayList<TextLayoutResult>().also { rule.onNodeWithText(text).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(it) }
            assertEquals(text, StaticColors.grey7, layouts.single().layoutInput.style.color)
        }
    }
}
