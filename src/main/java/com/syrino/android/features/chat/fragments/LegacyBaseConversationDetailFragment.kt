package com.syrino.android.features.chat.fragments

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions2.ActionCallbackRunner
import app.actions3.ActivityResultConsumer
import app.dispatch.WarningButtonClickHandler
import com.github.dhaval2404.imagepicker.ImagePicker
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.chat.component.detail.ChatTypingComponent
import com.syrino.android.features.chat.component.detail.ChatTypingModel
import com.syrino.android.features.chat.component.detail.message.ChatTextComponent
import com.syrino.android.features.chat.component.detail.message.ChatTextModel
import com.syrino.android.features.chat.component.detail.message.ChatThumbnailComponent
import com.syrino.android.features.chat.component.detail.message.ChatThumbnailModel
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.headers.AvatarHeaderComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.components.VelneTorComponent
import com.syrino.android.ui.components.VelneTorModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.utils.sendNavigationCommand
import java.util.UUID
import kotlinx.coroutines.launch
import ui.callbacks.dispatch.ActionDispatcher

/**
 * Base of the conversation screens: the conversation's header (a tap lists its members, or opens the other member's
 * profile in a pair chat) and the members' avatars above the messages, who is typing, and the composer (its send button
 * sends the typed message).
 * A subclass gives the [conversation] and the [bodyComponent] shown instead of the messages while it is new.
 */
abstract class LegacyBaseConversationDetailFragment : FullComponentFragment() {
    abstract val conversation: Conversation
    abstract val bodyComponent: BaseComponent<*, *>

    val adapter = MessagesAdapter()
    val layoutManager by lazy { LinearLayoutManager(requireContext()) }
    val recycler = RecyclerComponent(RecyclerModel())
    val velneTor = VelneTorComponent(VelneTorModel())
    /** The conversation's members, whose avatars [velneTor] shows. */
    private val members by lazy { MemberPresence(conversation.id, MemberQueryOptions.create("")) }
    val typingComponent = ChatTypingComponent(ChatTypingModel())
    val composer = ComposerBarComponent(ComposerBarModel())
    val avatarHeader = AvatarHeaderComponent()
    /** Opens the image picker; a picked image reaches [onActivityResult]. */
    val attachButton = LegacyButtonComponent(LegacyButtonModel().setTitle(R.string.chat_attach_image).setOnClickHandler(MNConsumer { ImagePicker.with(this).start() }))
    /** Opens the GIF picker for the composer's draft; a picked GIF becomes the draft's asset (SwitchingConsumer 6). */
    val gifButton = LegacyButtonComponent(LegacyButtonModel().setTitle(R.string.chat_attach_gif).setOnClickHandler(MNConsumer { GifPickerPopup.create(composer.model.draft).show() }))
    /** The draft's asset (an image picked before the view was made again, or before a turn) shows above the composer; Send stays off while it uploads. */
    fun showDraftAsset() {
        composer.updateUploadState(composer.model.draft.isUploading)
        composer.model.draft.asset?.let { WarningButtonClickHandler(composer, composer.model.draft, 1).run(); composer.refreshState() }
    }
    /** Its Options list Mute (or Unmute) and Archive, each handed to the screen as the chat menu's choice (ActionCallbackRunner 6/8, ConversationDetailCallback 9). */
    val titleComponent = TitleComponent(TitleModel.createFor(this).setPrimaryRightButton(R.string.conversation_options, MNConsumer { showOptions() }))

    val isViewAvailable get() = isAdded && view != null

    /** The conversation's realtime channel while the screen shows (Realtime.subscribe). */
    private var realtimeChannel: String? = null

    override fun canBodyScroll() = false

    override fun onResume() {
        super.onResume()
        // Shown again (back from the background): the messages that came while its channel went unheard load.
        if (realtimeChannel != null) ConversationDetailCallback(this, 1).accept(true)
        realtimeChannel = Realtime.subscribe(this)
    }

    override fun onPause() {
        realtimeChannel?.let(Realtime::unsubscribe)
        super.onPause()
    }

    override fun onSetupComponents() {
        // The composer's draft outlives the screen made again (a turn): it is kept under a key in the arguments.
        val key = requireArguments().getString("draft_repo_key") ?: UUID.randomUUID().toString().also { requireArguments().putString("draft_repo_key", it) }
        composer.model.draft = DraftRepository.drafts.getOrPut(key) { composer.model.draft }
        avatarHeader.model.onClickHandler = ConversationDetailCallback(this, if (conversation.pairedMember != null) 3 else 4)
        composer.model.onCommitClickHandler = ConversationDetailCallback(this, 0)
        addHeaderComponent(titleComponent)
        addHeaderComponent(avatarHeader)
        addHeaderComponent(velneTor)
        // The members' avatars, once loaded (ConversationDetailCallback 2): a tapped one's profile opens (a case of its own
        // the callback hasn't, so its last branch), the see-more item lists them all (10).
        velneTor.model.setDataSource(members).setOnAvatarClickListener { _, avatar -> ConversationDetailCallback(this, 16).accept((avatar as Avatar).person.id) }
        velneTor.model.onSeeMoreClickHandler = MNAction { ConversationDetailCallback(this, 10).accept(velneTor.model) }
        lifecycleScope.launch {
            members.fetchMore()
            velneTor.model.showSeeMore = conversation.memberCount > members.count
            ConversationDetailCallback(this@LegacyBaseConversationDetailFragment, 2).accept(members.count)
        }
        recycler.model.setAdapter(adapter).setLayoutManager(layoutManager).toggleGone(conversation.isNew())
        if (conversation.isNew()) addBodyComponent(bodyComponent)
        typingComponent.model.toggleGone(!typingComponent.model.anyUsersTyping)
        addBodyComponent(recycler, typingComponent, composer, attachButton, gifButton)
        // The messages take what the composer and its buttons below leave of the body (their layout fills its parent).
        recycler.rootView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        composer.model.draft.onAssetChange = MNAction { showDraftAsset() }
        showDraftAsset()
        updateTitle()
        ConversationDetailCallback(this, 1).accept(true)
    }

    private fun showOptions() = SmallDialogBuilder()
        .addAction(ActionWithTitle(if (conversation.isMuted) R.string.conversation_unmute else R.string.conversation_mute, ActionCallbackRunner(6, ConversationDetailCallback(this, 9))))
        .addAction(ActionWithTitle(R.string.conversation_archive, ActionCallbackRunner(8, ConversationDetailCallback(this, 9))))
        .show()

    open fun updateTitle() {
        activity?.title = conversation.data.title
        // The theme has no action bar: the screen's own title bar names the conversation.
        titleComponent.model.setTitle(conversation.data.title).markDirty()
    }

    /** Runs [action] once the conversation stands on the server: a new pair conversation is started first. */
    fun withConversation(action: MNAction) {
        val member = conversation.pairedMember
        if (!conversation.isNew() || member == null) return action.run()
        NetworkPresenter.getPairConversation(member.id, MNConsumer { data ->
            conversation.data = data
            Conversations.cache(data)
            action.run()
        }, MNConsumer { ToastUtil.showError(it); composer.model.markIdle() })
    }

    /** Sends the composer's text, with the draft's image; once sent, the composer (but for what was typed on meanwhile) and its draft empty and the message shows (on this screen, under another one too, or on the screen made again by a turn; one left meanwhile, nothing). */
    fun sendMessage() = composer.model.inputText.let { sent -> NetworkPresenter.sendChatMessage(null, conversation.id, sent, composer.model.draft.asset?.id, MNConsumer { message ->
        (takeIf { it.activity != null }
            ?: (FragmentNavigator.shownFragment() as? LegacyBaseConversationDetailFragment)?.takeIf { it.conversation.id == conversation.id })?.run {
            sentUnseen = view == null
            composer.model.inputText = composer.model.inputText.removePrefix(sent)
            composer.model.draft.asset = null
            WarningButtonClickHandler(composer, composer.model.draft, 1).run()
            composer.refreshState()
            composer.model.markIdle()
            onMessage(ChatMessagePayload(true, message))
            // A list still showing below (this chat in a popup over it) loads again with its new last message.
            Conversations.cache(conversation.data)
        }
    }, MNConsumer { ToastUtil.showError(it); composer.model.markIdle() }) }

    /** Sent under another screen: the typed text its view gets back as it shows again is dropped. */
    private var sentUnseen = false

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (sentUnseen) { sentUnseen = false; composer.model.inputText = ""; composer.renderAndPopulate() }
    }

    /** The image picker's answer: a picked image (CallbackForwarder 0 drops any other file) goes to [attachImage]. */
    @Deprecated("The image picker answers here")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        ActivityResultConsumer(1, CallbackForwarder(0, MNConsumer { attachImage(it as LocalFileInfo) })).accept(requestCode, resultCode, data)

    /** [file] is uploaded as the composer draft's asset (CallbackForwarder 4/5), which then shows above the composer. */
    fun attachImage(file: LocalFileInfo) {
        val draft = composer.model.draft
        draft.setPendingAsset(ExternalFileInfo.create(file.type, file.uri.toString(), "composer"))
        draft.isUploading = true
        composer.updateUploadState(true)
        // The answer goes to the draft, so the screen showing it (made again by a turn too) shows the image (showDraftAsset).
        draft.uploadAsset(null, CallbackForwarder(4, MNConsumer { draft.isUploading = false; draft.notifyAssetChange() }),
            CallbackForwarder(5, MNConsumer { draft.isUploading = false; ToastUtil.showError(it as CommandError); draft.notifyAssetChange() }))
    }

    /** A message that arrived or changed shows, the list at the newest. */
    fun onMessage(payload: ChatMessagePayload) {
        Conversation.onMessagePayload(conversation, payload)
        adapter.notifyDataSetChanged()
        layoutManager.scrollToPosition(adapter.itemCount - 1)
    }

    /** A tap on the conversation away from the composer closes the keyboard. */
    fun onItemChatClickHandler() = AppUtil.hideKeyboard(view)

    fun onHandleUserProfileClick(memberId: Long) = NavigateToProfile(memberId).sendNavigationCommand()

    /** The conversation's messages, one row each after [firstDataItemIndex] rows before them. */
    inner class MessagesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val firstDataItemIndex = 0
        val dataItemCount get() = conversation.messages.size

        fun getAdapterIndex(dataIndex: Int) = firstDataItemIndex + dataIndex

        /** Loads the messages again; [onSuccess] runs once they show, [onError] gets a failure. */
        fun forceRefresh(onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
            val shown = conversation.messages.map { it.id }
            NetworkPresenter.getConversationMessages(this@LegacyBaseConversationDetailFragment, conversation.id, MNConsumer { list ->
                // A message that came (or was sent) while they loaded stays, after them.
                val arrived = conversation.messages.filter { it.id !in shown && list.items.none { m -> m.id == it.id } }
                conversation.messages.clear()
                conversation.messages.addAll(list.items + arrived)
                notifyDataSetChanged()
                onSuccess.run()
            }, onError)
        }

        override fun getItemCount() = firstDataItemIndex + dataItemCount

        /** A message's text, whose tapped link goes to ActionDispatcher 17, below its [thumbnail] if it has one. */
        inner class MessageHolder(val component: ChatTextComponent, parent: ViewGroup, val thumbnail: ChatThumbnailComponent? = null) : RecyclerView.ViewHolder(
            thumbnail?.let { LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL; addView(it.createView(layoutInflater, this)); addView(component.createView(layoutInflater, this)) } }
                ?: component.createView(layoutInflater, parent))

        /** A message with an image (1) shows its thumbnail above its text. */
        override fun getItemViewType(position: Int) = if (conversation.messages[position - firstDataItemIndex].thumbnailUrl.isBlank()) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MessageHolder(ChatTextComponent(ChatTextModel()).apply { linkClickHandler = ActionDispatcher(this, 17) }, parent,
                if (viewType == 1) ChatThumbnailComponent(ChatThumbnailModel()) else null)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val message = conversation.messages[position - firstDataItemIndex]
            (holder as MessageHolder).component.run { model.setText(message.text); renderAndPopulate() }
            holder.thumbnail?.run { model.message = message; renderAndPopulate() }
        }
    }
}
