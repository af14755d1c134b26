/*
 * Loads conversations through Conversations.refresh under the current User's muted and space
 * filters and under a search term, and compares the ids that come back. load pumps the main looper
 * for up to 20 s until the consumer runs. Conversation 702 is added to the server data, muted and
 * with spaceId 0, so the muted filter has something to hide. The test ends by putting the term and
 * both filters back to the values set at its start.
 */
package com.syrino.android.features.chat.data

import android.os.Looper
import api.ApiServerRule
import com.google.gson.JsonParser
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The member's conversations load from the API stand-in under the muted and space filters and the search term. */
@RunWith(RobolectricTestRunner::class)
class ConversationsTest {
    @get:Rule val api = ApiServerRule()

    private fun load(): List<Long> {
        var loaded: List<Conversation>? = null
        // toList copies the list, so later changes to the list passed in can't alter what load
        // returns.
        Conversations.refresh(MNConsumer { loaded = it.toList() })
        val end = System.currentTimeMillis() + 20000
        while (loaded == null && System.currentTimeMillis() < end) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() }
        // If no answer comes within 20 s, loaded is still null and the !! throws.
        return loaded!!.map { it.id }
    }

    @Test
    fun filtersFollowTheMembersChoices() {
        api.server.data.getAsJsonArray("conversations").add(JsonParser.parseString(
            """{"id": 702, "title": "Quiet one", "unreadCount": 0, "isMuted": true, "spaceId": 0}"""))
        User.current().toggleShowMutedConversations(false, false)
        User.current().toggleShowSpaceConversations(true, false)
        // Muted conversations are hidden and space ones shown: 700 and 701 come back, and muted
        // 702 does not.
        assertEquals(listOf(700L, 701L), load())
        val kept = Conversations.findById(700)

        User.current().toggleShowMutedConversations(true, false)
        User.current().toggleShowSpaceConversations(false, false)
        // With both filters flipped, 702 joins and 701 is left out.
        assertEquals(listOf(700L, 702L), load())
        // After a reload, findById gives back the same object, not a new one.
        assertSame(kept, Conversations.findById(700))

        Conversations.setSearchTerm("quiet")
        // "quiet" matches the title "Quiet one", so the search ignores case.
        assertEquals(listOf(702L), load())
        // An earlier term's answer, come after the term changed again, isn't shown.
        api.awaitAnswers()
        val shown = ArrayList<List<Long>>()
        Conversations.onReloaded = MNConsumer { shown += it.map { c -> c.id } }
        Conversations.setSearchTerm("ben")
        api.awaitCalls()
        Conversations.setSearchTerm("quiet")
        api.awaitAnswers()
        Conversations.onReloaded = null
        // The "ben" call is sent and the term changes before its answer, so the only reload
        // recorded is the one for "quiet".
        assertEquals(listOf(listOf(702L)), shown)
        Conversations.setSearchTerm("")
        User.current().toggleShowMutedConversations(false, false)
        User.current().toggleShowSpaceConversations(true, false)
    }
}
