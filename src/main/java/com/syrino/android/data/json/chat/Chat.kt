/*
 * Holds the serializable chat records that the server and realtime events send: conversations with
 * unread counts and last message, messages with reactions, removals and typing notices. Every
 * field has a default, so each record can be built with no arguments.
 */
package com.syrino.android.data.json.chat

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.reactions.data.CurrentUserEmojiReactionData
import com.syrino.android.features.reactions.data.EmojiReactionData
import java.io.Serializable

// Chat records as the server and its realtime events send them.

class ConversationData(var id: Long = 0, var title: String = "", var unreadCount: Int = 0, var lastMessage: ChatMessageData? = null, var isMuted: Boolean = false) : Serializable {
    /** The other member of a pair conversation. */
    var pairedMember: PersonThinData? = null
    var memberCount: Int = 0
}

class ChatMessageData(var id: Long = 0, var conversationId: Long = 0, var text: String = "", var createdAt: String? = null, var creator: PersonThinData = PersonThinData()) : Serializable {
    companion object {
        /** A message with its defaults, e.g. for previews. */
        @JvmStatic
        fun createDefault(): ChatMessageData = ChatMessageData(text = " ")

        /**
         * Differs from createDefault only in its text, which stays empty rather than a single
         * space.
         */
        @JvmStatic
        fun createEmpty(): ChatMessageData = ChatMessageData()
    }

    var reactions: List<EmojiReactionData> = emptyList()
    var currentUserReactions: List<CurrentUserEmojiReactionData> = emptyList()
    var thumbnailUrl = ""
}

class ChatRemovedData(var id: Long = 0, var conversationId: Long = 0) : Serializable

/**
 * Its user is the nested User below, not the app's User model; by default it has id 0 and an empty
 * name.
 */
class TypingEventData(var conversationId: Long = 0, var user: User = User()) : Serializable {
    class User(var id: Long = 0, var name: String = "") : Serializable
}
