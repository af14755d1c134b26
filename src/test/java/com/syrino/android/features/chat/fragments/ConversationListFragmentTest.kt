package com.syrino.android.features.chat.fragments

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import api.ApiServerRule
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.models.User
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The chat tab's list shows the member's conversations from the API stand-in with their last messages. */
@RunWith(RobolectricTestRunner::class)
class ConversationListFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun listsTheConversationsWithTheirLastMessages() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            User.current().toggleShowSpaceConversations(true, false)
            val fragment = ConversationListFragment().apply { show() }
            val rows = { ((fragment.view as? ViewGroup)?.getChildAt(2) as? ViewGroup)?.let { r -> (0 until r.childCount).map { (r.getChildAt(it) as TextView).text.toString() } } }
            val end = System.currentTimeMillis() + 5000
            while (rows().isNullOrEmpty() && System.currentTimeMillis() < end) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() }
            assertEquals(listOf("Ben Joiner: See you at the chair class", "Woodworkers: Welcome!"), rows())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
