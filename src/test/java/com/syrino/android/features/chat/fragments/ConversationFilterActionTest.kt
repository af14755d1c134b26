package com.syrino.android.features.chat.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.google.gson.JsonObject
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.models.User
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The filters switch space chats off and muted ones on, and the list shown reloads to follow; closing the search hides its bar. */
@RunWith(RobolectricTestRunner::class)
class ConversationFilterActionTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun filtersReloadTheListShownAndCloseHidesTheSearch() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            User.current().toggleShowSpaceConversations(true, false)
            User.current().toggleShowMutedConversations(false, false)
            api.server.data.getAsJsonArray("conversations").add(JsonObject().apply {
                addProperty("id", 702); addProperty("title", "Quiet"); addProperty("unreadCount", 0); addProperty("isMuted", true); addProperty("spaceId", 0)
            })
            val fragment = ConversationListFragment().apply { show() }
            val root = { fragment.view as? ViewGroup }
            val rows = { (root()?.getChildAt(2) as? ViewGroup)?.let { r -> (0 until r.childCount).map { (r.getChildAt(it) as TextView).text.toString().substringBefore(":") } } }
            idleUntil { rows()?.size == 2 }

            ConversationFilterAction(fragment, 2).run()
            idleUntil { rows() == listOf("Ben Joiner") }
            assertEquals(false to listOf("Ben Joiner"), fragment.spaceFilter.value to rows())
            ConversationFilterAction(fragment, 1).run()
            idleUntil { rows()?.size == 2 }
            assertEquals(true to listOf("Ben Joiner", "Quiet"), fragment.mutedFilter.value to rows())

            fragment.setSearchVisible(true)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.VISIBLE, root()!!.getChildAt(1).visibility)
            ConversationFilterAction(fragment, 4).run()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.GONE, root()!!.getChildAt(1).visibility)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
