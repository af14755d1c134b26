package com.syrino.android.features.chat.compose.models

import com.syrino.android.app.models.strings.MNString

/** What an empty conversation offers to break the ice: a [prompt], and [onStart] sending the first message. */
class ChatConversationStarterModel(val prompt: MNString, val onStart: () -> Unit)
