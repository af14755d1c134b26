/*
 * Drives the app's profile screens under Robolectric with the app talking to the ApiServerRule's
 * server. Each test opens the main screen in a use block, so it closes afterwards, and sends a
 * NavigateToProfile command. It then polls with idleUntil until a Compose node with a given text
 * exists, and taps it by invoking that node's semantics OnClick action directly. The first two
 * tests check what the screens show; the third reads the gift the server stored.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.contexts.MainActivityTest.Companion.composeNode
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member's profile opens the network's badges and the member's gifts (a received one showing as received); another member's sends them a gift. */
@RunWith(RobolectricTestRunner::class)
class ProfileGiftsAndBadgesTest {
    /**
     * The server's data is read after the send, in the last test, to check the stored gift.
     */
    @get:Rule val api = ApiServerRule()

    @Test
    fun theProfilesBadgesListTheNetworksBadges() {
        MainActivityTest.startMainScreen().use {
            sendNavigationCommand(NavigateToProfile())
            // Navigation composes the profile later, so composeNode returns null until then;
            // without this wait the !! on the next line would throw.
            idleUntil { composeNode(it.get(), "Badges") != null }
            // Invoking the OnClick semantics action taps the node without a touch event; the !!
            // fails if the node has no click action.
            composeNode(it.get(), "Badges")!!.config[SemanticsActions.OnClick].action!!()
            // Waits for one badge name to load, then checks that a second one is listed too.
            idleUntil { composeNode(it.get(), "Helper") != null }
            assertNotNull(composeNode(it.get(), "First chair"))
        }
    }

    @Test
    fun theProfilesGiftsShowAReceivedGift() {
        MainActivityTest.startMainScreen().use {
            val node = { text: String -> composeNode(it.get(), text) }
            // Both helpers read the current activity on every call; tap throws if the text is
            // missing or not clickable.
            val tap = { text: String -> node(text)!!.config[SemanticsActions.OnClick].action!!() }
            sendNavigationCommand(NavigateToProfile())
            idleUntil { node("Gifts") != null }
            tap("Gifts")
            idleUntil { node("Ben Joiner") != null }
            tap("Ben Joiner")
            idleUntil { node("Ben Joiner sent you a gift") != null }
            listOf("Coffee", "Thanks for the joinery tips").forEach { t -> assertNotNull(node(t)) }
            // Once the Thanks! button has gone, no Message sender option may be left on the screen
            // either.
            tap("Thanks!")
            idleUntil { node("Thanks!") == null }
            assertNull(node("Message sender"))
        }
    }

    @Test
    fun anotherMembersProfileSendsThemAGift() {
        MainActivityTest.startMainScreen().use {
            // Member 2 is someone other than the current user, who is id 1 according to the sender
            // check below.
            sendNavigationCommand(NavigateToProfile(2))
            idleUntil { composeNode(it.get(), "Send gift") != null }
            composeNode(it.get(), "Send gift")!!.config[SemanticsActions.OnClick].action!!()
            // Finds the first node that accepts SetText, which is the gift's message field; as a
            // lambda it searches again on each call.
            val field = { composeNode(it.get()) { n -> SemanticsActions.SetText in n.config } }
            idleUntil { field() != null }
            field()!!.config[SemanticsActions.SetText].action!!(AnnotatedString("For the chairs"))
            composeNode(it.get(), "Send gift")!!.config[SemanticsActions.OnClick].action!!()
            // Waits for the server's answers before its data is read; otherwise the new
            // transaction may not be there yet.
            api.awaitAnswers()
            // The newest gift is the last entry of giftTransactions.
            val gift = api.server.data.getAsJsonArray("giftTransactions").last().asJsonObject
            // Recipient and sender are compared as one pair, so a failure shows both ids.
            assertEquals(listOf(2L, 1L), listOf(gift.get("recipientId").asLong, gift.getAsJsonObject("sender").get("id").asLong))
            assertEquals("For the chairs", gift.get("message").asString)
        }
    }
}
