package com.syrino.android.features.chat.compose.enums

/** Where a chat message draws its separator line: inside its bubble at the top or at the bottom. */
enum class ChatLineSeparatorPosition { TOP_INSIDE, BOTTOM_INSIDE }
