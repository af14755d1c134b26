package com.syrino.android.features.chat.compose.models

/** What a chat message holds, for how it is drawn. */
sealed class ChatMessageTypeModel {
    /** A message of emoji alone, drawn large. */
    class EmojiMessage(val emoji: String) : ChatMessageTypeModel()
}
