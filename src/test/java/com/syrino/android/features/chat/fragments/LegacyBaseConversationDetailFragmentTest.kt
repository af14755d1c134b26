package com.syrino.android.features.chat.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.app.navigation.bottom.LegacyMainFragment
import com.syrino.android.data.models.Person
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.profile.screens.ProfileFragment
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LegacySmallDialog
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import gifs.GifServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog

/** A conversation opened from the chat list sends what is typed; its header and the member picker list, filter and select its members. */
@RunWith(RobolectricTestRunner::class)
class LegacyBaseConversationDetailFragmentTest {
    @get:Rule val api = ApiServerRule()

    private inline fun <reified T> shown(): T? { idleUntil { runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() is T }; return FragmentNavigator.getCurrentFragment() as? T }

    /** Opens the member picker of conversation 701 in [mode], once its two members are loaded. */
    private fun openPicker(mode: Int): ConversationMemberFragment {
        ConversationMemberFragment.create(spaceId = 701, mode = mode).show()
        val picker = shown<ConversationMemberFragment>()!!
        idleUntil { picker.chatStartMembers.items.size == 2 }
        return picker
    }

    /** The picker's rows, laid out (Robolectric lays out no dialog on its own). */
    private fun ConversationMemberFragment.rows(): List<String> = recyclerComponent.recycler.run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.selectable_member_name).text.toString() }
    }

    @Test
    fun aConversationFromTheListSendsTheTypedMessageAndItsHeaderListsItsMembers() {
        MainActivityTest.startWithoutNetwork().use {
            User.current().toggleShowSpaceConversations(true, false)
            val detail = openConversation(1)
            assertEquals(701L, detail.conversation.id)
            // The composer, Send and the attach buttons show below the messages, all on the screen (not squeezed out by the list).
            val send = detail.composer.rootView.findViewById<View>(R.id.composer_send)
            assertTrue(send.height > 0 && detail.recycler.rootView.height > 0 && detail.gifButton.rootView.run { height > 0 && IntArray(2).also(this::getLocationInWindow)[1] + height <= rootView.height })
            // Its title bar names the conversation.
            assertTrue(ArrayList<View>().also { detail.requireView().findViewsWithText(it, detail.conversation.data.title, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty())

            detail.composer.rootView.findViewById<EditText>(R.id.composer_input).setText("Glue dries overnight")
            detail.composer.rootView.findViewById<View>(R.id.composer_send).performClick()
            idleUntil { detail.composer.model.inputText.isEmpty() }
            val sent = api.server.data.getAsJsonArray("messages").last().asJsonObject
            assertEquals(701L to "Glue dries overnight", sent.get("conversationId").asLong to sent.get("text").asString)
            // Its characters and line breaks come back shown as typed (the message's text is HTML).
            val typed = "Tom & \"Jerry\" x<y <b>1</b>\nline two"
            detail.composer.rootView.findViewById<EditText>(R.id.composer_input).setText(typed)
            detail.composer.rootView.findViewById<View>(R.id.composer_send).performClick()
            idleUntil { detail.composer.model.inputText.isEmpty() && detail.conversation.messages.size == 3 }
            detail.recycler.recycler.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
            assertEquals(typed, (detail.recycler.recycler.getChildAt(2) as TextView).text.toString())
            // Typed on while a message is sent, the rest stays in the composer (it was emptied), the cursor at its end.
            val input = detail.composer.rootView.findViewById<EditText>(R.id.composer_input).apply { setText("Clamps") }
            synchronized(api.server) { detail.composer.rootView.findViewById<View>(R.id.composer_send).performClick(); shadowOf(Looper.getMainLooper()).idle(); input.append(" too") }
            idleUntil { !detail.composer.model.isBusy }
            assertEquals(" too" to 4, input.text.toString() to input.selectionStart)

            detail.avatarHeader.rootView.performClick()
            val picker = shown<ConversationMemberFragment>()!!
            idleUntil { picker.chatStartMembers.items.size == 2 }
            assertEquals(listOf("Ben Joiner", "Cleo Turner"), picker.rows())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the chat list's conversation at [row] (the first by default). */
    private fun openConversation(row: Int = 0): ThreadConversationDetailFragment {
        val list = ConversationListFragment().apply { show() }
        val rows = { ((list.view as? ViewGroup)?.getChildAt(2) as? ViewGroup)?.getChildAt(0) as? ViewGroup }
        idleUntil { (rows()?.childCount ?: 0) > row }
        rows()!!.getChildAt(row).performClick()
        return shown<ThreadConversationDetailFragment>()!!
    }

    /** The avatar bar shows the conversation's members once loaded (ConversationDetailCallback 2); a tapped one's profile opens. */
    @Test
    fun theAvatarBarShowsItsMembersAndATappedOneOpensTheirProfile() {
        MainActivityTest.startMainScreen().use {
            val main = FragmentNavigator.getCurrentFragment() as LegacyMainFragment
            val detail = openConversation()
            val bar = detail.velneTor.rootView.findViewById<RecyclerView>(R.id.recycler_view)
            idleUntil { bar.childCount == 2 }
            assertEquals(listOf(1L, 2L), (0 until 2).map { detail.velneTor.model.dataSource.getItem(it).person.id })
            bar.getChildAt(1).findViewById<View>(R.id.avatar).performClick()
            assertEquals(2L, main.shownProfileId())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** With more members than loaded, the avatar bar's see-more item lists them all (ConversationDetailCallback 10). */
    @Test
    fun theAvatarBarsSeeMoreItemOpensTheMemberList() {
        api.server.data.getAsJsonArray("conversations")[1].asJsonObject.addProperty("memberCount", 4)
        MainActivityTest.startWithoutNetwork().use {
            User.current().toggleShowSpaceConversations(true, false)
            val bar = openConversation(1).velneTor.rootView.findViewById<RecyclerView>(R.id.recycler_view)
            idleUntil { bar.childCount == 4 } // its 3 members, then see-more
            bar.getChildAt(3).findViewById<View>(R.id.avatar).performClick()
            val title = ArrayList<View>().also { shown<ConversationMemberFragment>()!!.requireView().findViewsWithText(it, "4 Members", View.FIND_VIEWS_WITH_TEXT) }
            assertEquals(1, title.size)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A pair chat's header opens the other member's profile (ConversationDetailCallback 3). */
    @Test
    fun aPairChatsHeaderOpensTheOtherMembersProfile() {
        MainActivityTest.startMainScreen().use {
            val main = FragmentNavigator.getCurrentFragment() as LegacyMainFragment
            openConversation().avatarHeader.rootView.performClick()
            assertEquals(2L, main.shownProfileId())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The id of the profile shown over the main screen (its tabs gone with the chat list shown) or in its tab's container. */
    private fun LegacyMainFragment.shownProfileId(): Long {
        val shown = { FragmentNavigator.getCurrentFragment() as? ProfileFragment
            ?: tabAdapter?.getCurrentContainerFragment()?.childFragmentManager?.findFragmentById(R.id.tab_container) as? ProfileFragment }
        idleUntil { shown() != null }
        return (shown()!!.requireArguments().getSerializable(ProfileFragment.PERSON) as Person).id
    }

    /** Picks [label] from the screen's Options. */
    private fun ThreadConversationDetailFragment.pickOption(label: Int) {
        requireView().findViewById<View>(R.id.primary_right_text_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (MBApplication.mainActivity!!.supportFragmentManager.findFragmentByTag("SmallDialog") as LegacySmallDialog).requireView() as ViewGroup
        (0 until dialog.childCount).map { dialog.getChildAt(it) as TextView }.first { it.text == getString(label) }.performClick()
    }

    @Test
    fun archivingFromTheOptionsClosesTheScreenAndTheConversationLeavesTheList() {
        MainActivityTest.startWithoutNetwork().use { controller ->
            val detail = openConversation()
            detail.pickOption(R.string.conversation_archive)
            idleUntil { FragmentNavigator.getCurrentFragment() !== detail }
            assertEquals(listOf(701L), api.server.data.getAsJsonArray("conversations").map { c -> c.asJsonObject.get("id").asLong })
            assertEquals(null, Conversations.findById(700))
            // Archived as the phone turns: the screen made again closes too, and the conversation leaves the list.
            openConversation().pickOption(R.string.conversation_archive)
            api.awaitCalls()
            controller.recreate()
            idleUntil { FragmentNavigator.getCurrentFragment() !is ThreadConversationDetailFragment }
            assertFalse(FragmentNavigator.getCurrentFragment() is ThreadConversationDetailFragment)
            assertEquals(null, Conversations.findById(701))
            // A chat started next is a new one: it doesn't take an archived chat's id, and shows none of its messages.
            PairConversationDetailFragment.launchForMember(PersonThinData(3, "Cleo", "Turner"))
            val cleo = shown<PairConversationDetailFragment>()!!
            api.awaitAnswers()
            assertEquals(emptyList<String>(), cleo.conversation.messages.map { it.text })
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun muteFromTheOptionsMutesTheConversationAndUnmuteUnmutesIt() {
        MainActivityTest.startWithoutNetwork().use { controller ->
            val detail = openConversation()
            detail.pickOption(R.string.conversation_mute)
            idleUntil { detail.conversation.isMuted }
            val muted = { api.server.data.getAsJsonArray("conversations")[0].asJsonObject.get("isMuted").asBoolean }
            assertEquals(true, muted())
            detail.pickOption(R.string.conversation_unmute)
            idleUntil { !detail.conversation.isMuted }
            assertEquals(false, muted())
            // Muted as the phone turns: the screen made again has it muted, and offers Unmute.
            detail.pickOption(R.string.conversation_mute)
            api.awaitCalls()
            controller.recreate()
            val again = shown<ThreadConversationDetailFragment>()!!
            idleUntil { again.view != null && again.conversation.isMuted }
            assertEquals(true, muted())
            assertTrue(again.conversation.isMuted)
            again.pickOption(R.string.conversation_unmute)
            idleUntil { !again.conversation.isMuted }
            assertEquals(false, muted())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The opened conversation's first message row, once its history has loaded. */
    private fun openedMessage(text: String): TextView {
        api.server.data.add("messages", JsonArray().apply { add(JsonObject().apply { addProperty("id", 7002); addProperty("conversationId", 700); addProperty("text", text) }) })
        val detail = openConversation()
        // Messages an earlier test left on the conversation show until these load.
        idleUntil { detail.conversation.messages.map { it.id } == listOf(7002L) && detail.recycler.recycler.run { childCount == 1 && !hasPendingAdapterUpdates() } }
        return detail.recycler.recycler.getChildAt(0) as TextView
    }

    @Test
    fun anOpenedConversationShowsItsEarlierMessages() {
        MainActivityTest.startWithoutNetwork().use {
            // A paragraph shows without a blank line after it.
            assertEquals("Bring clamps", openedMessage("<p>Bring clamps</p>").text.toString())
            // A message that comes while they load again (as the screen shows once more) stays after them.
            val detail = FragmentNavigator.getCurrentFragment() as ThreadConversationDetailFragment
            detail.adapter.forceRefresh(MNAction {}, MNConsumer {})
            detail.onMessage(ChatMessagePayload(true, ChatMessageData(7003, 700, "On my way")))
            api.awaitAnswers()
            assertEquals(listOf("<p>Bring clamps</p>", "On my way"), detail.conversation.messages.map { it.text })
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aLinkInAMessageOpens() {
        MainActivityTest.startWithoutNetwork().use {
            val row = openedMessage("<a href=\"https://example.com/glue\">glue tips</a> or <a href=\"mailto:ada@example.com\">mail Ada</a>")
            val links = (row.text as Spanned).getSpans(0, row.text.length, ClickableSpan::class.java).sortedBy { (row.text as Spanned).getSpanStart(it) }
            // A mail link opens as it is, for the mail app (not made an https address).
            assertEquals(listOf("https://example.com/glue", "mailto:ada@example.com"), links.map { l -> l.onClick(row); shadowOf(it.get().application).nextStartedActivity.dataString })
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anImagePickedForTheComposerIsUploadedAndShowsAboveIt() {
        MainActivityTest.startMainScreen().use { controller ->
            var detail = openConversation()
            detail.attachButton.rootView.findViewById<View>(R.id.button).performClick() // the picker stand-in answers "nothing picked"
            val pick = { type: String -> detail.onActivityResult(ImagePicker.REQUEST_CODE, Activity.RESULT_OK, Intent().setDataAndType(Uri.parse("file:///sdcard/shelf.png"), type)) }
            pick("application/pdf")
            pick("image/png")
            assertFalse("nothing is sent while the image uploads", detail.composer.rootView.findViewById<View>(R.id.composer_send).isEnabled)
            // The phone turned as it uploads, the screen made again shows it.
            controller.recreate()
            detail = shown<ThreadConversationDetailFragment>()!!
            val send = detail.composer.rootView.findViewById<View>(R.id.composer_send)
            detail.composer.rootView.findViewById<EditText>(R.id.composer_input).setText("Look at this shelf")
            idleUntil { detail.composer.mediaAttachmentComponent.run { hasView && rootView.visibility == View.VISIBLE } }
            // Still shown once the screen is made again (a profile opened from its header, then Back).
            detail.avatarHeader.rootView.performClick()
            idleUntil { FragmentNavigator.getCurrentFragment() !== detail }
            FragmentNavigator.handleBackPressed()
            idleUntil { FragmentNavigator.getCurrentFragment() === detail && detail.composer.mediaAttachmentComponent.rootView.isShown }
            assertTrue(detail.composer.mediaAttachmentComponent.rootView.isShown)
            api.awaitAnswers() // the messages load again with the screen: an answer after the send's would empty it
            val stored = api.server.data.getAsJsonArray("assets").map { it.asJsonObject }.filter { it.get("source").asString == "composer" }
            assertEquals(listOf("file:///sdcard/shelf.png" to "image/png"), stored.map { it.get("assetUrl").asString to it.get("contentType").asString })
            // Send sends the text with the image, which leaves the composer; the message shows it, a tap opening it whole.
            send.performClick()
            idleUntil { detail.recycler.recycler.getChildAt(0) is ViewGroup }
            assertEquals("file:///sdcard/shelf.png", api.server.data.getAsJsonArray("messages").last().asJsonObject.get("thumbnailUrl").asString)
            assertEquals(View.GONE, detail.composer.mediaAttachmentComponent.rootView.visibility)
            // The sent image's upload done, the draft holds nothing more.
            assertFalse(detail.composer.model.draft.isDirty())
            val row = detail.recycler.recycler.getChildAt(0) as ViewGroup
            assertEquals("Look at this shelf", (row.getChildAt(1) as TextView).text.toString())
            row.getChildAt(0).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("file:///sdcard/shelf.png", MBApplication.mainActivity!!.supportFragmentManager.findFragmentByTag("ViewImageDialog")!!.requireArguments().getString("url"))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Sent as the phone turns, the screen made again empties its composer (the sent text stayed, Send on, for a second message). */
    @Test
    fun aMessageSentAsThePhoneTurnsLeavesTheComposer() {
        MainActivityTest.startMainScreen().use { controller ->
            openConversation()
            api.awaitAnswers()
            var detail = shown<ThreadConversationDetailFragment>()!!
            // The chat opens on its messages so far: the one the chat list shows last.
            idleUntil { detail.recycler.recycler.childCount == 1 }
            assertEquals("See you at the chair class", (detail.recycler.recycler.getChildAt(0) as TextView).text.toString())
            detail.composer.rootView.findViewById<EditText>(R.id.composer_input).setText("Hello there")
            detail.composer.rootView.findViewById<View>(R.id.composer_send).performClick()
            api.awaitCalls()
            controller.recreate()
            detail = shown<ThreadConversationDetailFragment>()!!
            val input = { detail.composer.rootView.findViewById<EditText>(R.id.composer_input).text.toString() }
            idleUntil { input().isEmpty() }
            assertEquals("", input())
            assertEquals(listOf("See you at the chair class", "Welcome!", "Hello there"), api.server.data.getAsJsonArray("messages").map { it.asJsonObject.get("text").asString })
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** To a blocked member, Unblock and send tapped as the phone turns: the member is no longer marked blocked, the feeds load again and the message goes. */
    @Test
    fun unblockAndSendAsThePhoneTurnsUnblocksAndSends() {
        api.server.data.getAsJsonObject("user").add("blockedMemberIds", JsonArray().apply { add(2) })
        MainActivityTest.startMainScreen().use { controller ->
            val detail = openConversation()
            api.awaitAnswers()
            detail.composer.rootView.findViewById<EditText>(R.id.composer_input).setText("Hello there")
            // An unblock the stand-in refuses (the member not blocked there) leaves the composer idle, nothing sent.
            val blocked = api.server.data.getAsJsonObject("user").remove("blockedMemberIds")
            api.server.data.getAsJsonObject("user").add("blockedMemberIds", JsonArray())
            detail.composer.rootView.findViewById<View>(R.id.composer_send).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idleUntil { !detail.composer.model.isBusy }
            assertFalse(detail.composer.model.isBusy)
            assertEquals(2, api.server.data.getAsJsonArray("messages").size())
            api.server.data.getAsJsonObject("user").add("blockedMemberIds", blocked)
            detail.composer.rootView.findViewById<View>(R.id.composer_send).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            api.awaitCalls()
            controller.recreate()
            val again = shown<ThreadConversationDetailFragment>()!!
            idleUntil { !User.current().hasBlacklistedMember(2) && api.server.data.getAsJsonArray("messages").size() > 2 }
            assertFalse(User.current().hasBlacklistedMember(2))
            // The feeds, which left out their posts, load again as they show next (the Home tab's kept under New message's chat popup too).
            assertTrue(Feed.isStale)
            // The stand-in no longer has them blocked either.
            assertTrue(api.server.data.getAsJsonObject("user").getAsJsonArray("blockedMemberIds").none { it.asLong == 2L })
            assertEquals(listOf("See you at the chair class", "Welcome!", "Hello there"), api.server.data.getAsJsonArray("messages").map { it.asJsonObject.get("text").asString })
            idleUntil { again.composer.model.inputText.isEmpty() }
            assertEquals("", again.composer.model.inputText.toString())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aGifSearchedInTheComposersPickerAndTappedBecomesTheDraftsAsset() {
        val gifs = GifServer.start().also { System.setProperty(NetworkPresenter.GIFS_URL_PROPERTY, it.baseUrl) }
        MainActivityTest.startWithoutNetwork().use {
            val detail = openConversation()
            detail.gifButton.rootView.findViewById<View>(R.id.button).performClick()
            val picker = shown<GifPickerPopup>()!!
            picker.requireView().findViewById<EditText>(R.id.search_edit_text).setText("workshop")
            val shownGifs = { picker.requireView().touchables.filterIsInstance<FrameLayout>().filter { (it.getChildAt(0) as? ImageView)?.drawable != null } }
            idleUntil { shownGifs().size == 2 }
            shownGifs()[1].performClick()
            // the pick closes the picker, and the GIF shows above the composer as a picked image does
            val attachmentShown = { detail.composer.mediaAttachmentComponent.run { hasView && rootView.isShown } }
            idleUntil { FragmentNavigator.getCurrentFragment() === detail && attachmentShown() }
            val stored = api.server.data.getAsJsonArray("assets").last().asJsonObject
            assertEquals(detail to stored.get("id").asLong, FragmentNavigator.getCurrentFragment() to detail.composer.model.draft.asset?.id)
            assertTrue(attachmentShown())
            assertEquals(listOf(gifs.baseUrl + "media/saw.gif", "image/gif", "gif_picker"), listOf("assetUrl", "contentType", "source").map { stored.get(it).asString })
            assertEquals(listOf("workshop"), gifs.searches)
        }
        shadowOf(Looper.getMainLooper()).idle()
        gifs.stop(); System.clearProperty(NetworkPresenter.GIFS_URL_PROPERTY)
    }

    /** A pick the server refuses shows the error and leaves no GIF busy (PopupCallback 2). */
    @Test
    fun aRefusedGifPickLeavesNoGifBusy() {
        val gifs = GifServer.start().also { System.setProperty(NetworkPresenter.GIFS_URL_PROPERTY, it.baseUrl) }
        MainActivityTest.startWithoutNetwork().use {
            openConversation().gifButton.rootView.findViewById<View>(R.id.button).performClick()
            val picker = shown<GifPickerPopup>()!!
            picker.requireView().findViewById<EditText>(R.id.search_edit_text).setText("workshop")
            val shownGifs = { picker.requireView().touchables.filterIsInstance<FrameLayout>().filter { (it.getChildAt(0) as? ImageView)?.drawable != null } }
            idleUntil { shownGifs().size == 2 }
            api.server.stop()
            val gif = shownGifs()[1].apply { performClick() }
            idleUntil { !picker.isUploading }
            assertEquals(View.GONE, gif.findViewById<View>(R.id.busy_progress_bar).visibility)
        }
        shadowOf(Looper.getMainLooper()).idle()
        gifs.stop(); System.clearProperty(NetworkPresenter.GIFS_URL_PROPERTY)
    }

    /** A member list the server can't load shows the error (ConversationMemberCallback 1), its first load too. */
    @Test
    fun aMemberListThatFailsToLoadShowsTheError() {
        MainActivityTest.startMainScreen().use {
            ConversationMemberFragment.create(spaceId = 999, mode = ConversationMemberFragment.ConversationMemberListMode.SINGLE_SELECT).show()
            shown<ConversationMemberFragment>()!!
            idleUntil { ToastUtil.popupWindow != null }
            assertEquals("No space with id 999", (ToastUtil.popupWindow?.contentView as? TextView)?.text?.toString())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theMemberPickerFiltersBySearchTermAndSelectsARow() {
        MainActivityTest.startWithoutNetwork().use {
            val picker = openPicker(ConversationMemberFragment.ConversationMemberListMode.MULTI_SELECT)
            // Done is off, and looks so, until a member is picked.
            val done = picker.requireView().findViewById<View>(R.id.primary_right_text_view)
            assertEquals(false to 0.5f, done.isEnabled to done.alpha)
            picker.searchBarComponent.rootView.findViewById<EditText>(R.id.search_edit_text).setText("cle")
            idleUntil { picker.chatStartMembers.items.size == 1 }
            assertEquals(listOf("Cleo Turner"), picker.rows())

            picker.recyclerComponent.recycler.getChildAt(0).performClick()
            assertEquals(setOf(3L), picker.chatStartMembers.selectedIds)
            assertEquals(true to 1f, done.isEnabled to done.alpha)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** In the New message picker, typing hides the avatar bar (DispatchAction 15) and the search bar's back arrow shows it again (ActionDispatcher 25). */
    @Test
    fun typingInThePickersSearchHidesItsAvatarBarAndTheBackArrowShowsIt() {
        MainActivityTest.startWithoutNetwork().use {
            val picker = openPicker(ConversationMemberFragment.ConversationMemberListMode.SINGLE_SELECT)
            val bar = picker.velneTorComponent.rootView
            picker.searchBarComponent.rootView.findViewById<EditText>(R.id.search_edit_text).setText("cle")
            idleUntil { bar.visibility == View.GONE }
            assertEquals(View.GONE, bar.visibility)
            picker.searchBarComponent.rootView.findViewById<View>(R.id.back_arrow_image_view).performClick()
            idleUntil { bar.visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, bar.visibility)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
