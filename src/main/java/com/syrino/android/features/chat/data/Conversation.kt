package com.syrino.android.features.chat.data

import actions.MultiAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl
import com.syrino.android.features.reactions.data.CurrentUserReactionsResponse
import com.syrino.android.features.reactions.data.UpdatedReactionsData
import java.io.Serializable

/** A conversation of the member: its server record and the messages received in it since it was loaded. */
class Conversation(var data: ConversationData) : Serializable, Iterable<ChatMessageData> {
    val id: Long get() = data.id
    val isMuted: Boolean get() = data.isMuted
    val lastMessage: ChatMessageData get() = data.lastMessage ?: ChatMessageData.createEmpty()
    val messages = ArrayList<ChatMessageData>()
    /** The message to show first when the conversation opens, if any. */
    var goToMessageData: GoToMessageData? = null
    /** What loads the conversation's messages and, while it is empty, its starters. */
    @Transient var getMessages: GetMessagesUseCaseImpl? = null
    @Transient var getConversationStarter: GetConversationStarterUseCaseImpl? = null

    /** A message to show first. */
    class GoToMessageData : Serializable

    companion object {
        /** A new message is added and becomes the last one; an edited one replaces its earlier copy. */
        @JvmStatic
        fun onMessagePayload(conversation: Conversation, payload: ChatMessagePayload) = with(conversation) {
            val index = messages.indexOfFirst { it.id == payload.message.id }
            if (index >= 0) messages[index] = payload.message else messages += payload.message
            if (payload.isNewMessage) data.lastMessage = payload.message
        }

        /** A conversation for [data] that loads its messages and starters through the given use cases. */
        @JvmStatic
        fun create(data: ConversationData, getMessages: GetMessagesUseCaseImpl, getConversationStarter: GetConversationStarterUseCaseImpl) =
            Conversation(data).also { it.getMessages = getMessages; it.getConversationStarter = getConversationStarter }

        /** The conversation's record came back with its history: it is taken in and handed to [onLoaded]. */
        @JvmStatic
        fun onHistoryDataLoaded(conversation: Conversation, onLoaded: MNConsumer<ConversationData>, data: ConversationData) {
            conversation.data = data
            onLoaded.accept(data)
        }

        @JvmStatic
        fun onChatRemoved(conversation: Conversation, removed: ChatRemovedData) =
            conversation.messages.removeAll { it.id == removed.id }

        /** A message whose reactions changed: its copy here takes them, or it joins the messages. */
        @JvmStatic
        fun addOrUpdateChatReactions(conversation: Conversation, payload: ChatMessagePayload) {
            val message = conversation.messages.find { it.id == payload.message.id }
            if (message == null) conversation.messages += payload.message else message.reactions = payload.message.reactions
        }

        /** The current user's reactions on one of the messages, as the server now has them. */
        @JvmStatic
        fun addOrUpdateReactions(conversation: Conversation, response: CurrentUserReactionsResponse) {
            conversation.messages.find { it.id == response.targetableId }?.currentUserReactions = response.currentUserReactions
        }

        /** A reply sent in the conversation joins its messages as the last one. */
        @JvmStatic
        fun applyReplyData(replyData: ChatMessageReplyData, conversation: Conversation) =
            onMessagePayload(conversation, ChatMessagePayload(true, replyData.reply))

        /** The reactions on one of the messages changed: its copy here takes them. */
        @JvmStatic
        fun onReactionsUpdated(conversation: Conversation, data: UpdatedReactionsData) {
            conversation.messages.find { it.id == data.targetableId }?.reactions = data.reactions
        }

        /** A member is typing in the conversation: they join those typing in it. */
        @JvmStatic
        fun onTypingEvent(conversation: Conversation, event: TypingEventData) {
            conversation.typingUsers[event.user.id] = event.user
        }
    }

    /** The members who have typed in the conversation since it was loaded, by id. */
    val typingUsers = LinkedHashMap<Long, TypingEventData.User>()

    /** The other member of a pair conversation; none in a space's chat. */
    val pairedMember get() = data.pairedMember
    val memberCount get() = data.memberCount

    /** Not yet started on the server (a pair conversation before its first message). */
    fun isNew() = id == 0L

    override fun iterator() = messages.iterator()

    /** Archives the conversation: it leaves the member's list, [onDone] runs, then the list reloads (MultiAction 3). */
    fun archive(owner: Any?, onDone: MNAction) = NetworkPresenter.archiveConversation(owner, id, MultiAction(this, onDone, 3), MNConsumer { ToastUtil.showError(it) })

    /** Members (by id) who turned private chat on or off since the conversation was loaded. */
    val privateChatUserFlags = HashMap<Long, Boolean>()

    fun updatePrivateChatUserFlag(userId: Long, enabled: Boolean) {
        privateChatUserFlags[userId] = enabled
    }

    /** The other member of the pair conversation (a thread's root) has turned private chat off. */
    val isPrivateChatDisabledInRoot: Boolean get() = privateChatUserFlags[pairedMember?.id] == false

    /** Mutes the conversation, or unmutes it, then [onDone] runs. */
    fun toggleMute(owner: Any?, onDone: MNAction) = NetworkPresenter.muteConversation(owner, id, !isMuted, MNAction {
        data.isMuted = !isMuted
        onDone.run()
    }, MNConsumer { ToastUtil.showError(it) })
}

/** A realtime reply in a conversation: the message that was sent. */
class ChatMessageReplyData(val reply: ChatMessageData = ChatMessageData()) : Serializable

/** A message that reached a conversation: new, or a change to one it has. */
class ChatMessagePayload(val isNewMessage: Boolean, val message: ChatMessageData) : Serializable
