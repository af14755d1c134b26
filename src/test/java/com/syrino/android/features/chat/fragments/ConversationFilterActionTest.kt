/*
 * Opens ConversationListFragment after a launch-flow start, with space conversations shown, muted
 * ones hidden, and a muted conversation 702 added to the server data. rows reads the list's
 * titles, and pick opens the title's Filters dialog and taps the entry with the given text. The
 * test switches each filter one way and then back, checking both the fragment's filter value and
 * the rows. It reloads the member to check that the space filter was saved. It also checks that a
 * filter picked during another setting's save keeps its value, and that the search bar opens and
 * then hides from its back arrow.
 */
package com.syrino.android.features.chat.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.google.gson.JsonObject
import com.syrino.android.R
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.data.models.User
import com.syrino.android.ui.dialogs.LegacySmallDialog
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The list's Filters switch space chats off and muted ones on, and the list shown reloads to follow; the search's back arrow hides its bar. */
@RunWith(RobolectricTestRunner::class)
class ConversationFilterActionTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun filtersReloadTheListShownAndCloseHidesTheSearch() {
        MainActivityTest.startWithoutNetwork().use {
            // Known starting filters (spaces on, muted off) keep 702 out, so the list first shows
            // two rows.
            User.current().toggleShowSpaceConversations(true, false)
            User.current().toggleShowMutedConversations(false, false)
            api.server.data.getAsJsonArray("conversations").add(JsonObject().apply {
                addProperty("id", 702); addProperty("title", "Quiet"); addProperty("unreadCount", 0); addProperty("isMuted", true); addProperty("spaceId", 0)
            })
            val fragment = ConversationListFragment().apply { show() }
            val root = { fragment.view as? ViewGroup }
            // rows takes the fragment view's third child, then that child's first child, and reads
            // each row's text up to the first colon. It gives null until that layout exists, so
            // idleUntil can poll it. It depends on the children's positions in the layout.
            val rows = { (root()?.getChildAt(2) as? ViewGroup)?.getChildAt(0).let { it as? ViewGroup }?.let { r -> (0 until r.childCount).map { (r.getChildAt(it) as TextView).text.toString().substringBefore(":") } } }
            idleUntil { rows()?.size == 2 }

            // The title's Filters button lists the filters; a pick switches its filter the other way.
            fun pick(label: Int) {
                root()!!.findViewById<View>(R.id.primary_right_text_view).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                // The dialog is found by its SmallDialog tag, and its entries are the direct
                // children of its root, each one a TextView.
                val dialog = it.get().supportFragmentManager.findFragmentByTag("SmallDialog") as LegacySmallDialog
                val text = it.get().getString(label)
                (0 until (dialog.requireView() as ViewGroup).childCount).map { i -> (dialog.requireView() as ViewGroup).getChildAt(i) as TextView }
                    .first { b -> b.text == text }.performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
            pick(R.string.conversation_filter_hide_spaces)
            idleUntil { rows() == listOf("Ben Joiner") }
            // Hiding space chats leaves only Ben Joiner, and the pair checks the fragment's
            // spaceFilter and the rows together.
            assertEquals(false to listOf("Ben Joiner"), fragment.spaceFilter.value to rows())
            // Saved with the member, the filter picked holds after a new start (the member loaded afresh).
            idleUntil { api.server.data.getAsJsonObject("user").has("showSpaceConversations") }
            var loaded = false; User.current().refresh(true, { loaded = true }); idleUntil { loaded }
            // The member was loaded again from the server, so this value comes from the saved data
            // and not from memory.
            assertEquals(false, User.current().showSpaceConversations)
            pick(R.string.conversation_filter_show_muted)
            idleUntil { rows()?.size == 2 }
            // Showing muted chats adds Quiet after Ben Joiner.
            assertEquals(true to listOf("Ben Joiner", "Quiet"), fragment.mutedFilter.value to rows())
            // Each switched back: space chats show again, muted ones go.
            pick(R.string.conversation_filter_show_spaces)
            idleUntil { rows()?.size == 3 }
            // With space chats shown again, all three rows show.
            assertEquals(true to 3, fragment.spaceFilter.value to rows()?.size)
            pick(R.string.conversation_filter_hide_muted)
            idleUntil { rows()?.size == 2 }
            assertEquals(false to false, fragment.mutedFilter.value to ("Quiet" in rows()!!))
            // Switched while another setting's save was under way, the filter stays as picked once that save answers.
            synchronized(api.server) {
                // gifAutoplay is set to the opposite of its current value, so the save always
                // carries a change.
                User.current().apply { toggleGifAutoplay(!gifAutoplay, true) }.commitChanges(null, null, null)
                // The pick is made inside the same synchronized block on api.server as the other
                // save's commit.
                pick(R.string.conversation_filter_show_muted)
            }
            api.awaitAnswers()
            // Once every answer is in, the muted filter must still read as picked.
            assertEquals(true, User.current().showMutedConversations)
            pick(R.string.conversation_filter_hide_muted)
            // Switching muted back off hides Quiet again, so the next steps start from two rows.
            idleUntil { rows()?.size == 2 }

            pick(R.string.search)
            // The search bar is the root's second child, and picking Search makes it visible.
            assertEquals(View.VISIBLE, root()!!.getChildAt(1).visibility)
            root()!!.findViewById<View>(R.id.back_arrow_image_view).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The main looper is idled before this check so the hide posted by the back arrow has
            // run.
            assertEquals(View.GONE, root()!!.getChildAt(1).visibility)
        }
        // Runs the work the closed activity left on the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
