package com.syrino.android.features.chat.compose.models

import com.syrino.android.features.chat.compose.enums.ChatLineSeparatorPosition
import com.syrino.android.features.reactions.models.ReactionsBarModel

/** One chat message as drawn: its text, when it was sent, its separator line, and its reactions (none: no bar). */
class ChatMessageModel(
    val text: String,
    val sentAt: String,
    val hasLineSeparator: Boolean = false,
    val lineSeparatorPosition: ChatLineSeparatorPosition = ChatLineSeparatorPosition.TOP_INSIDE,
    val reactionsBarModel: ReactionsBarModel? = null,
)
