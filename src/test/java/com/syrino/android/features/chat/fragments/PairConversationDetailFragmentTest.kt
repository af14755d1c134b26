package com.syrino.android.features.chat.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.ui.dialogs.LegacySmallDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The chat list's New message, or launching a chat with a member, opens the pair conversation the stand-in has with them, or one it starts. */
@RunWith(RobolectricTestRunner::class)
class PairConversationDetailFragmentTest {
    @get:Rule val api = ApiServerRule()

    private fun shownConversation(expected: Long): Long? {
        val shown = { (runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() as? PairConversationDetailFragment)?.conversation?.id }
        val end = System.currentTimeMillis() + 20000
        while (shown() != expected && System.currentTimeMillis() < end) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() }
        return shown()
    }

    /** The chat list shown, its New message's picker opened with the network's members. */
    private fun openPicker(): Pair<ConversationListFragment, () -> ConversationMemberFragment?> {
        val list = ConversationListFragment().apply { show() }
        idleUntil { list.view != null }
        list.requireView().findViewById<View>(R.id.secondary_right_text_view).performClick()
        val picker = { FragmentNavigator.getCurrentFragment() as? ConversationMemberFragment }
        idleUntil { (picker()?.chatStartMembers?.items?.size ?: 0) > 0 }
        return list to picker
    }

    /** A member picked in New message, then Back before their chat was found: the chat doesn't open over the list. */
    @Test
    fun aChatFoundAfterThePickerClosedDoesntOpen() {
        MainActivityTest.startMainScreen().use {
            val (_, picker) = openPicker()
            picker()!!.handleSelectAction(PersonThinData(2, "Ben", "Joiner"))
            api.awaitCalls()
            FragmentNavigator.handleBackPressed()
            api.awaitAnswers()
            assertTrue(FragmentNavigator.getCurrentFragment() is ConversationListFragment)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun opensTheExistingPairConversationOrStartsOne() {
        MainActivityTest.startMainScreen().use {
            // The chat list's New message picks a member: their pair chat opens.
            val (list, picker) = openPicker()
            val recycler = picker()!!.recyclerComponent.recycler.apply {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
            }
            (0 until recycler.childCount).map { recycler.getChildAt(it) }.first { it.findViewById<TextView>(R.id.selectable_member_name).text.toString() == "Ben Joiner" }.performClick()
            assertEquals(700L, shownConversation(700))
            // Its composer sends what is typed to them.
            val chat = FragmentNavigator.getCurrentFragment() as PairConversationDetailFragment
            chat.composer.rootView.findViewById<EditText>(R.id.composer_input).setText("Hello Ben")
            chat.composer.rootView.findViewById<View>(R.id.composer_send).performClick()
            idleUntil { chat.composer.model.inputText.isEmpty() }
            val sent = api.server.data.getAsJsonArray("messages").last().asJsonObject
            assertEquals(700L to "Hello Ben", sent.get("conversationId").asLong to sent.get("text").asString)
            // The list below (the chat opens in the picker's popup over it) loads again with the new last message.
            val sentShown = { ArrayList<View>().also { list.requireView().findViewsWithText(it, "Hello Ben", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
            idleUntil(sentShown)
            assertTrue(sentShown())
            // Muted there (its Options), it leaves the list below, which hides muted chats.
            chat.requireView().findViewById<View>(R.id.primary_right_text_view).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            ((MBApplication.mainActivity!!.supportFragmentManager.findFragmentByTag("SmallDialog") as LegacySmallDialog).requireView() as ViewGroup).touchables
                .first { (it as? TextView)?.text == chat.getString(R.string.conversation_mute) }.performClick()
            idleUntil { !sentShown() }
            assertFalse(sentShown())

            // A chat started while the list below is searched for someone else still sends to that chat.
            Conversations.setSearchTerm("Ben")
            PairConversationDetailFragment.launchForMember(PersonThinData(3, "Cleo", "Turner"))
            assertEquals(702L, shownConversation(702))
            assertEquals("Cleo Turner", api.server.data.getAsJsonArray("conversations")[2].asJsonObject.get("title").asString)
            val cleo = FragmentNavigator.getCurrentFragment() as PairConversationDetailFragment
            repeat(20) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
            cleo.composer.rootView.findViewById<EditText>(R.id.composer_input).setText("Hi Cleo")
            cleo.composer.rootView.findViewById<View>(R.id.composer_send).performClick()
            idleUntil { cleo.composer.model.inputText.isEmpty() }
            assertEquals(702L, api.server.data.getAsJsonArray("messages").last().asJsonObject.get("conversationId").asLong)
            Conversations.setSearchTerm("")

            // Sent as another chat opens over it, the chat shown again (Back) has its composer emptied, Send ready (it kept the text, busy).
            cleo.composer.rootView.findViewById<EditText>(R.id.composer_input).setText("Again")
            cleo.composer.rootView.findViewById<View>(R.id.composer_send).performClick()
            api.awaitCalls()
            FragmentNavigator.showFragment(PairConversationDetailFragment().apply { arguments = androidx.core.os.bundleOf(ThreadConversationDetailFragment.CONVERSATION_ID to 700L) })
            cleo.parentFragmentManager.executePendingTransactions()
            api.awaitAnswers()
            FragmentNavigator.handleBackPressed()
            assertEquals(702L, shownConversation(702))
            assertEquals("" to false, cleo.composer.rootView.findViewById<EditText>(R.id.composer_input).text.toString() to cleo.composer.model.isBusy)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
