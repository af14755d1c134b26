package com.syrino.android.features.reactions

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.features.reactions.screens.EmojiPickerDialog
import com.syrino.android.features.reactions.services.DefaultEmojiPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** A reaction tapped on a feed card's reactions bar: shown at once, sent to the API stand-in, the card takes the server's answer; tapped again it comes off. */
@RunWith(RobolectricTestRunner::class)
class ReactionsTest {
    @get:Rule val api = ApiServerRule()

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
    private fun nodes(v: View): List<SemanticsNode> = when (v) {
        is ViewRootForTest -> nodes(v.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> v.children.flatMap { nodes(it) }.toList()
        else -> emptyList()
    }

    /** The main screen with the reactions flag on and post 500's card showing [reactions]; [block] gets the activity's controller, its node finder (the first node whose text matches) and the card. */
    private fun withCard(reactions: List<EmojiReactionData>, block: (ActivityController<MainActivity>, ((String) -> Boolean) -> SemanticsNode?, PostCard) -> Unit) {
        api.server.data.getAsJsonArray("networks")[0].asJsonObject.getAsJsonArray("transitionalFeatureFlags").add("emoji_reactions_in_posts_and_comments")
        MainActivityTest.startMainScreen().use { controller ->
            idleUntil { Feed.findPostCard(500) != null }
            val card = Feed.findPostCard(500)!!
            card.reactions = reactions
            Feed.refreshCard(card)
            val node = { text: (String) -> Boolean -> nodes(controller.get().window.decorView).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { text(it.text) } == true } }
            block(controller, node, card)
        }
    }

    private fun stored() = api.server.data.getAsJsonArray("posts")[0].asJsonObject.getAsJsonArray("memberReactions")

    @Test
    fun aReactionTappedOnAPostCardIsSentAndTakenBack() = withCard(listOf(EmojiReactionData("👍", mapOf("👍🏽" to 1), 1))) { _, node, card ->
        val pill = { node { it.startsWith("👍") } }
        idleUntil { pill() != null }
        // Shown at once, before the server's answer: the group counts the user's one too.
        synchronized(api.server) {
            pill()!!.config[SemanticsActions.OnClick].action!!()
            idleUntil { pill()!!.config[SemanticsProperties.Text].single().text == "👍 2" }
            assertEquals("👍 2", pill()!!.config[SemanticsProperties.Text].single().text)
        }
        idleUntil { stored()?.size() == 1 && card.reactions.singleOrNull()?.count == 1 }
        assertEquals(listOf(EmojiReactionData("👍", mapOf("👍" to 1), 1)), card.reactions)
        assertEquals("👍", stored()[0].asJsonObject.get("emoji").asString)

        // The user's own only reaction of the group, tapped again (in the post's screen, a view of the card of its own), takes the group off, here and on the server.
        card.openPost()
        idleUntil { FragmentNavigator.getCurrentFragment() is PostDetailFragment && pill() != null }
        pill()!!.config[SemanticsActions.OnClick].action!!()
        idleUntil { stored()?.size() == 0 && card.reactions.isEmpty() }
        assertEquals(0, stored().size())
        assertEquals(emptyList<EmojiReactionData>(), card.reactions)
    }

    /** A pill tapped twice before the server answers: the second tap takes the member's reaction off again (it added a second one). */
    @Test
    fun aPillTappedTwiceQuicklyTakesTheReactionOffAgain() = withCard(listOf(EmojiReactionData("👍", mapOf("👍🏽" to 1), 1))) { _, node, _ ->
        val pill = { node { it.startsWith("👍") } }
        idleUntil { pill() != null }
        synchronized(api.server) {
            pill()!!.config[SemanticsActions.OnClick].action!!()
            idleUntil { pill()!!.config[SemanticsProperties.Text].single().text == "👍 2" }
            pill()!!.config[SemanticsActions.OnClick].action!!()
            idleUntil { pill()!!.config[SemanticsProperties.Text].single().text != "👍 2" }
            assertEquals("👍 1", pill()!!.config[SemanticsProperties.Text].single().text)
        }
        api.awaitAnswers()
        assertEquals(0, stored()?.size() ?: 0)
    }

    /** Two quick taps both refused (the post gone meanwhile), answered in turn: the bar goes back to the server's reactions, not to the first tap's. */
    @Test
    fun twoQuickTapsBothRefusedShowTheReactionsAsBefore() = withCard(listOf(EmojiReactionData("👍", mapOf("👍🏽" to 1), 1))) { _, node, card ->
        val pill = { node { it.startsWith("👍") } }
        idleUntil { pill() != null }
        synchronized(api.server) { api.server.data.getAsJsonArray("posts").remove(0); pill()!!.config[SemanticsActions.OnClick].action!!() }
        api.awaitCalls()
        pill()!!.config[SemanticsActions.OnClick].action!!()
        api.awaitAnswers()
        assertEquals(listOf(EmojiReactionData("👍", mapOf("👍🏽" to 1), 1)) to 0, card.reactions to card.currentUserReactions.size)
    }

    /** The member's own reaction in a group is another variant of its emoji (made elsewhere): their outlined pill tapped takes it off. */
    @Test
    fun aTapOnThePillOfTheMembersOwnVariantTakesItOff() {
        api.server.data.getAsJsonArray("posts")[0].asJsonObject.add("memberReactions", com.google.gson.JsonParser.parseString("""[{"memberId": 1, "baseEmoji": "👍", "emoji": "👍🏽"}]"""))
        withCard(listOf(EmojiReactionData("👍", mapOf("👍🏽" to 1), 1))) { _, node, card ->
            idleUntil { node { it.startsWith("👍") } != null }
            node { it.startsWith("👍") }!!.config[SemanticsActions.OnClick].action!!()
            idleUntil { stored().size() == 0 }
            assertEquals(emptyList<EmojiReactionData>(), card.reactions)
        }
    }

    /** The reactions bar's "+" opens the emoji picker; the emoji picked goes on the post and the picker closes. */
    @Test
    fun thePlusButtonPutsThePickedEmojiOnThePost() = withCard(listOf(EmojiReactionData("👍", mapOf("👍" to 1), 1))) { controller, node, card ->
        val picker = { controller.get().supportFragmentManager.fragments.filterIsInstance<EmojiPickerDialog>().firstOrNull() }
        idleUntil { node { it == "+" } != null }
        node { it == "+" }!!.config[SemanticsActions.OnClick].action!!()
        idleUntil { picker() != null }
        // The pick as the picker hands it on (its model's onEmojiSelected); the dialog then closes.
        (EmojiPickerDialog::class.java.getDeclaredField("picker").apply { isAccessible = true }.get(picker()) as DefaultEmojiPicker).pickerModel.onEmojiSelected("🎉")
        idleUntil { card.reactions.any { it.baseEmoji == "🎉" } }
        assertEquals(listOf("👍", "🎉"), card.reactions.map { it.baseEmoji })
        idleUntil { stored()?.size() == 1 }
        assertEquals("🎉", stored()[0].asJsonObject.get("emoji").asString)
        idleUntil { picker() == null }
        assertEquals(null, picker())
    }

    /** On a card with no reactions yet (no bar shown), the emoji picked from the action bar's reaction button shows on the card. */
    @Test
    fun theFirstReactionPickedShowsOnTheCard() = withCard(emptyList()) { controller, node, _ ->
        val pickers = { controller.get().supportFragmentManager.fragments.filterIsInstance<EmojiPickerDialog>() }
        val open = {
            idleUntil { controller.get().findViewById<View>(com.syrino.android.R.id.action_bar_reaction_button) != null }
            controller.get().findViewById<View>(com.syrino.android.R.id.action_bar_reaction_button).performClick()
            idleUntil { pickers().isNotEmpty() }
        }
        // A picker made again by a turn closes: the post its pick goes on was held only by the one before.
        open()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<EmojiPickerDialog>(), pickers())
        // The feed loaded again by the turn answers first (an answer after the pick would put back the card without it).
        api.awaitAnswers()
        open()
        pickers().single().onEmojiSelected("🎉")
        idleUntil { node { it.startsWith("🎉") } != null }
        assertNotNull(node { it.startsWith("🎉") })
        // The feed loaded again (a turn) keeps it, as the user's own: the server's post carries its reactions.
        idleUntil { stored()?.size() == 1 }
        controller.recreate()
        api.awaitAnswers()
        idleUntil { node { it.startsWith("🎉") } != null }
        assertEquals(listOf("🎉"), Feed.findPostCard(500)!!.currentUserReactions.map { it.emoji })
    }

    /** Without the reactions flag the card has no reactions bar: the action bar's reaction button opens no picker whose pick would fail. */
    @Test
    fun withoutTheFlagTheActionBarsReactionButtonPicksNothing() = MainActivityTest.startMainScreen().use { controller ->
        idleUntil { Feed.findPostCard(501) != null }
        val feed = controller.get().findViewById<View>(com.syrino.android.R.id.screen_title).parent as ViewGroup
        feed.getChildAt(2).findViewById<View>(com.syrino.android.R.id.action_bar_reaction_button).performClick()
        api.awaitAnswers()
        controller.get().supportFragmentManager.fragments.filterIsInstance<EmojiPickerDialog>().firstOrNull()?.onEmojiSelected?.invoke("🎉")
        assertEquals(emptyList<EmojiReactionData>(), Feed.findPostCard(501)!!.reactions)
    }
}
