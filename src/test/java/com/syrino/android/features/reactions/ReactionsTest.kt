package com.syrino.android.features.reactions

import android.os.Looper
import api.ApiServerRule
import com.syrino.android.app.network.FeedCalls
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.features.reactions.data.PostReactionsData
import com.syrino.android.features.reactions.helpers.processReactionUpdate
import com.syrino.android.features.reactions.models.ReactionsBarWrapperModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A reaction clicked on a post's bar: shown at once, sent to the API stand-in, and the bar takes the server's answer. */
@RunWith(RobolectricTestRunner::class)
class ReactionsTest {
    @get:Rule val api = ApiServerRule()
    private val server get() = api.server
    private val bar = ReactionsBarWrapperModel()

    @Before
    fun start() {
        bar.setOnReactionClick { clicked -> react(clicked.baseEmoji, clicked.baseEmoji, bar.currentUserReactions.any { it.emoji == clicked.baseEmoji }) }
    }

    private fun react(base: String, emoji: String, reacted: Boolean) {
        var answer: PostReactionsData? = null
        bar.reactions = processReactionUpdate(bar.reactions.orEmpty(), base, emoji, reacted,
            onUpdate = { FeedCalls.reactToPost(null, 500, base, emoji, false, { answer = it }, null) },
            onDelete = { FeedCalls.reactToPost(null, 500, base, emoji, true, { answer = it }, null) })
        val end = System.currentTimeMillis() + 5000
        while (answer == null && System.currentTimeMillis() < end) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() }
        bar.reactions = answer!!.reactions
        bar.currentUserReactions = answer!!.currentUserReactions
    }

    @Test
    fun reactionIsSentAndTheBarUpdates() {
        react("👍", "👍🏽", false)
        assertEquals(listOf(EmojiReactionData("👍", mapOf("👍🏽" to 1), 1)), bar.reactionsBarModel.value.reactions)
        assertEquals(1, server.data.getAsJsonArray("posts")[0].asJsonObject.getAsJsonArray("reactions").size())

        bar.reactionsBarModel.value.onReactionClicked(EmojiReactionData("❤", mapOf("❤" to 1), 1))
        assertEquals(listOf("👍", "❤"), bar.reactionsBarModel.value.reactions.map { it.baseEmoji })

        // Clicking the user's own only reaction of a group takes the group off, here and on the server.
        bar.reactionsBarModel.value.onReactionClicked(bar.reactionsBarModel.value.reactions[1])
        assertEquals(listOf("👍"), bar.reactionsBarModel.value.reactions.map { it.baseEmoji })
        assertEquals(1, server.data.getAsJsonArray("posts")[0].asJsonObject.getAsJsonArray("reactions").size())
    }
}
