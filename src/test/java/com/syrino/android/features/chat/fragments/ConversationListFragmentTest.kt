package com.syrino.android.features.chat.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import android.widget.TextView
import api.ApiServerRule
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.api.Network
import org.junit.Assert.assertTrue
import com.syrino.android.app.realtime.RealtimeTest
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.LegacyMainFragment
import com.syrino.android.R
import com.google.android.material.tabs.TabLayout
import api.idleUntil
import com.syrino.android.data.models.User
import com.syrino.android.app.callbacks.MNConsumer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The chat tab's list shows the member's conversations from the API stand-in with their last messages, loaded again each time the tab shows. */
@RunWith(RobolectricTestRunner::class)
class ConversationListFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun listsTheConversationsWithTheirLastMessages() {
        // A last message's HTML (as the chat shows it) shows as its text.
        api.server.data.getAsJsonArray("conversations")[0].asJsonObject.getAsJsonObject("lastMessage").addProperty("text", "<p>See you at the <b>chair</b> class &amp; after</p>")
        MainActivityTest.startWithoutNetwork().use {
            User.current().toggleShowSpaceConversations(true, false)
            val fragment = ConversationListFragment().apply { show() }
            val rows = { ((fragment.view as? ViewGroup)?.getChildAt(2) as? ViewGroup)?.getChildAt(0).let { it as? ViewGroup }?.let { r -> (0 until r.childCount).map { (r.getChildAt(it) as TextView).text.toString() } } }
            val end = System.currentTimeMillis() + 20000
            while (rows().isNullOrEmpty() && System.currentTimeMillis() < end) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() }
            assertEquals(listOf("Ben Joiner: See you at the chair class & after", "Woodworkers: Welcome!"), rows())
            // A list longer than the screen scrolls to its last rows.
            val all = api.server.data.getAsJsonArray("conversations")
            repeat(38) { all.add(all[1].asJsonObject.deepCopy().apply { addProperty("id", 710 + it) }) }
            all.last().asJsonObject.remove("lastMessage") // a chat with no message yet shows its title alone
            Conversations.refresh()
            idleUntil { rows()?.size == 40 }
            assertEquals("Woodworkers", rows()!!.last())
            assertTrue(((fragment.requireView() as ViewGroup).getChildAt(2)).canScrollVertically(1))
            // A conversation opened from further down, then Back: the list is where it was.
            val scroll = { (FragmentNavigator.getCurrentFragment().view as? ViewGroup)?.getChildAt(2) as? android.widget.ScrollView }
            scroll()!!.scrollTo(0, 300)
            ((scroll()!!.getChildAt(0) as ViewGroup).getChildAt(20)).performClick()
            idleUntil { FragmentNavigator.getCurrentFragment() is ThreadConversationDetailFragment }
            FragmentNavigator.handleBackPressed()
            idleUntil { (scroll()?.getChildAt(0) as? ViewGroup)?.childCount == 40 }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(300, scroll()!!.scrollY)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The chat tab's list loads the conversations again each time the tab shows. */
    @Test
    fun theChatTabReloadsTheListEachTimeItShows() {
        MainActivityTest.startMainScreen().use { controller ->
            User.current().toggleShowSpaceConversations(true, false)
            val tabs = controller.get().findViewById<TabLayout>(R.id.main_tabs)
            tabs.getTabAt(1)!!.select()
            val main = FragmentNavigator.getCurrentFragment() as LegacyMainFragment
            val list = { main.tabAdapter?.getCurrentContainerFragment()?.childFragmentManager?.findFragmentById(R.id.tab_container) as? ConversationListFragment }
            val rows = { ((list()?.view as? ViewGroup)?.getChildAt(2) as? ViewGroup)?.getChildAt(0).let { it as? ViewGroup }?.let { r -> (0 until r.childCount).map { (r.getChildAt(it) as TextView).text.toString() } }.orEmpty() }
            idleUntil { rows().size == 2 }
            api.server.data.getAsJsonArray("conversations").remove(1)
            tabs.getTabAt(0)!!.select()
            shadowOf(Looper.getMainLooper()).idle()
            tabs.getTabAt(1)!!.select()
            idleUntil { rows().size == 1 }
            assertEquals(listOf("Ben Joiner: See you at the chair class"), rows())
            // New message's popup over the chat tab outlives a turn (the restored tab is no tab change).
            list()!!.requireView().findViewById<View>(R.id.secondary_right_text_view).performClick()
            idleUntil { FullScreenContainerDialog.isShowing() }
            controller.recreate()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(FullScreenContainerDialog.isShowing())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A search kept over New message's popup closed by its back arrow and over the activity made again (a rotation) shows its bar with its term over the rows it finds; Back ends it, and so does a network switch. */
    @Test
    fun aSearchShowsItsBarAfterTheActivityIsMadeAgainAndBackEndsIt() {
        MainActivityTest.startMainScreen().use { controller ->
            User.current().toggleShowSpaceConversations(true, false)
            val list = { (FragmentNavigator.getCurrentFragment() as LegacyMainFragment).tabAdapter?.getCurrentContainerFragment()?.childFragmentManager?.findFragmentById(R.id.tab_container) as? ConversationListFragment }
            val rows = { ((list()?.view as? ViewGroup)?.getChildAt(2) as? ViewGroup)?.getChildAt(0).let { it as? ViewGroup }?.let { r -> (0 until r.childCount).map { (r.getChildAt(it) as TextView).text.toString() } }.orEmpty() }
            controller.get().findViewById<TabLayout>(R.id.main_tabs).getTabAt(1)!!.select()
            idleUntil { rows().size == 2 }
            list()!!.setSearchVisible(true)
            shadowOf(Looper.getMainLooper()).idle()
            Conversations.setSearchTerm("Wood")
            idleUntil { rows().size == 1 }
            // Over the search, New message's back arrow closes its popup (it ended the search behind it instead).
            list()!!.requireView().findViewById<View>(R.id.secondary_right_text_view).performClick()
            idleUntil { FragmentNavigator.shownFragment() is ConversationMemberFragment }
            FragmentNavigator.getCurrentFragment().requireView().findViewById<View>(R.id.back_image_view).performClick()
            idleUntil { !FullScreenContainerDialog.isShowing() }
            assertEquals("Wood" to false, Conversations.searchTerm to FullScreenContainerDialog.isShowing())
            controller.recreate()
            shadowOf(Looper.getMainLooper()).idle()
            controller.get().findViewById<TabLayout>(R.id.main_tabs).getTabAt(1)!!.select()
            idleUntil { rows().size == 1 }
            val bar = (list()!!.view as ViewGroup).getChildAt(1)
            assertEquals(View.VISIBLE, bar.visibility)
            assertEquals(1, ArrayList<View>().also { bar.findViewsWithText(it, "Wood", View.FIND_VIEWS_WITH_TEXT) }.filterIsInstance<EditText>().size)
            // System Back ends the search as the bar's back arrow does (it closed the app, the search still on).
            controller.get().onBackPressedDispatcher.onBackPressed()
            idleUntil { rows().size == 2 }
            assertFalse(controller.get().isFinishing)
            assertEquals("", Conversations.searchTerm)
            // A search is the network's: the network switched to lists all its conversations, with no bar.
            list()!!.setSearchVisible(true)
            Conversations.setSearchTerm("Wood")
            idleUntil { rows().size == 1 }
            App.switchToNetwork(null, 101, null)
            idleUntil { Network.current().id == 101L && FragmentNavigator.isShowingFragment(LegacyMainFragment::class.java) }
            controller.get().findViewById<TabLayout>(R.id.main_tabs).getTabAt(1)!!.select()
            idleUntil { rows().size == 2 }
            assertEquals(2, rows().size)
            assertEquals(View.GONE, (list()!!.view as ViewGroup).getChildAt(1).visibility)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A search ended by its back arrow and shown again (Filters, Search) shows an empty bar over all the conversations. */
    @Test
    fun aSearchEndedAndShownAgainShowsAnEmptyBar() {
        MainActivityTest.startMainScreen().use {
            User.current().toggleShowSpaceConversations(true, false)
            val list = ConversationListFragment().apply { show() }
            val rows = { ((list.view as? ViewGroup)?.getChildAt(2) as? ViewGroup)?.getChildAt(0).let { it as? ViewGroup }?.childCount ?: 0 }
            idleUntil { rows() == 2 }
            list.setSearchVisible(true)
            val bar = (list.requireView() as ViewGroup).getChildAt(1)
            bar.findViewById<EditText>(R.id.search_edit_text).setText("Wood")
            idleUntil { rows() == 1 }
            bar.findViewById<View>(R.id.back_arrow_image_view).performClick()
            idleUntil { rows() == 2 }
            assertEquals(2, rows())
            list.setSearchVisible(true)
            assertEquals("", bar.findViewById<EditText>(R.id.search_edit_text).text.toString())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A conversation's update arriving by realtime while the list shows loads the list again: its row shows the new last message. */
    @Test
    fun aConversationUpdatedWhileTheListShowsShowsItsNewLastMessage() = RealtimeTest.withRealtime { server ->
        assertTrue(server.awaitSubscriber(Realtime.GLOBAL_CHANNEL))
        val list = ConversationListFragment().apply { show() }
        val rows = { ((list.view as? ViewGroup)?.getChildAt(2) as? ViewGroup)?.getChildAt(0).let { it as? ViewGroup }?.let { r -> (0 until r.childCount).map { (r.getChildAt(it) as TextView).text.toString() } }.orEmpty() }
        idleUntil { rows().isNotEmpty() }
        api.server.data.getAsJsonArray("conversations")[0].asJsonObject.getAsJsonObject("lastMessage").addProperty("text", "Clamps are back")
        server.publish(Realtime.GLOBAL_CHANNEL, Realtime.CONVERSATION_EVENT, """{"id":700}""")
        idleUntil { rows().firstOrNull() == "Ben Joiner: Clamps are back" }
        assertEquals("Ben Joiner: Clamps are back", rows().firstOrNull())
        // One updated while the connection was down shows once it is back.
        server.connections.toList().forEach { it.close() }
        idleUntil { server.connections.isEmpty() }
        api.server.data.getAsJsonArray("conversations")[0].asJsonObject.getAsJsonObject("lastMessage").addProperty("text", "Glue is dry")
        idleUntil { rows().firstOrNull() == "Ben Joiner: Glue is dry" }
        assertEquals("Ben Joiner: Glue is dry", rows().firstOrNull())
    }

    /** Space chats hidden from the list (ConversationFilterAction 2, kept as a pending change) stay hidden when the member is loaded again (as the profile tab does). */
    @Test
    fun hiddenSpaceChatsStayHiddenWhenTheMemberIsLoadedAgain() {
        MainActivityTest.startMainScreen().use {
            ConversationFilterAction(ConversationListFragment().apply { show() }, 2).run()
            var loaded = false
            User.current().refresh(false, MNConsumer { loaded = true })
            idleUntil { loaded }
            assertFalse(User.current().showSpaceConversations)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
