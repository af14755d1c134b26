package com.syrino.android.features.chat.data

import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.reactions.data.CurrentUserReactionsResponse
import java.io.Serializable

/** A conversation of the member: its server record and the messages received in it since it was loaded. */
class Conversation(var data: ConversationData) : Serializable {
    val id: Long get() = data.id
    val isMuted: Boolean get() = data.isMuted
    val lastMessage: ChatMessageData get() = data.lastMessage ?: ChatMessageData.createEmpty()
    val messages = ArrayList<ChatMessageData>()

    companion object {
        /** A new message is added and becomes the last one; an edited one replaces its earlier copy. */
        @JvmStatic
        fun onMessagePayload(conversation: Conversation, payload: ChatMessagePayload) = with(conversation) {
            val index = messages.indexOfFirst { it.id == payload.message.id }
            if (index >= 0) messages[index] = payload.message else messages += payload.message
            if (payload.isNewMessage) data.lastMessage = payload.message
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
    }
}

/** A realtime reply in a conversation: the message that was sent. */
class ChatMessageReplyData(val reply: ChatMessageData = ChatMessageData()) : Serializable

/** A message that reached a conversation: new, or a change to one it has. */
class ChatMessagePayload(val isNewMessage: Boolean, val message: ChatMessageData) : Serializable
