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
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.features.reactions.screens.EmojiPickerDialog
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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

    @Test
    fun aReactionTappedOnAPostCardIsSentAndTakenBack() {
        api.server.data.getAsJsonArray("networks")[0].asJsonObject.getAsJsonArray("transitionalFeatureFlags").add("emoji_reactions_in_posts_and_comments")
        MainActivityTest.startMainScreen().use { controller ->
            idleUntil { Feed.findPostCard(500) != null }
            val card = Feed.findPostCard(500)!!
            card.reactions = listOf(EmojiReactionData("👍", mapOf("👍🏽" to 1), 1))
            Feed.refreshCard(card)
            val pill = { nodes(controller.get().window.decorView).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.startsWith("👍") } == true } }
            val stored = { api.server.data.getAsJsonArray("posts")[0].asJsonObject.getAsJsonArray("reactions")?.size() ?: 0 }
            idleUntil { pill() != null }
            pill()!!.config[SemanticsActions.OnClick].action!!()
            idleUntil { stored() == 1 && card.reactions.singleOrNull()?.count == 1 }
            assertEquals(listOf(EmojiReactionData("👍", mapOf("👍" to 1), 1)), card.reactions)
            assertEquals("👍", api.server.data.getAsJsonArray("posts")[0].asJsonObject.getAsJsonArray("reactions")[0].asJsonObject.get("emoji").asString)

            // The user's own only reaction of the group, tapped again, takes the group off, here and on the server.
            idleUntil { pill() != null }
            pill()!!.config[SemanticsActions.OnClick].action!!()
            idleUntil { stored() == 0 && card.reactions.isEmpty() }
            assertEquals(0, stored())
            assertEquals(emptyList<EmojiReactionData>(), card.reactions)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The reactions bar's "+" opens the emoji picker; the emoji picked goes on the post. */
    @Test
    fun thePlusButtonPutsThePickedEmojiOnThePost() {
        api.server.data.getAsJsonArray("networks")[0].asJsonObject.getAsJsonArray("transitionalFeatureFlags").add("emoji_reactions_in_posts_and_comments")
        MainActivityTest.startMainScreen().use { controller ->
            idleUntil { Feed.findPostCard(500) != null }
            val card = Feed.findPostCard(500)!!
            card.reactions = listOf(EmojiReactionData("👍", mapOf("👍" to 1), 1))
            Feed.refreshCard(card)
            val plus = { nodes(controller.get().window.decorView).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "+" } == true } }
            val picker = { controller.get().supportFragmentManager.fragments.filterIsInstance<EmojiPickerDialog>().firstOrNull() }
            idleUntil { plus() != null }
            plus()!!.config[SemanticsActions.OnClick].action!!()
            idleUntil { picker() != null }
            picker()!!.onEmojiSelected("🎉")
            idleUntil { card.reactions.any { it.baseEmoji == "🎉" } }
            assertEquals(listOf("👍", "🎉"), card.reactions.map { it.baseEmoji })
            idleUntil { (api.server.data.getAsJsonArray("posts")[0].asJsonObject.getAsJsonArray("reactions")?.size() ?: 0) == 1 }
            assertEquals("🎉", api.server.data.getAsJsonArray("posts")[0].asJsonObject.getAsJsonArray("reactions")[0].asJsonObject.get("emoji").asString)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
