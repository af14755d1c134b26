package com.syrino.android.features.chat.component.detail.message

import com.syrino.android.ui.components.LinkTextComponent
import com.syrino.android.ui.components.LinkTextModel

/** A chat message's HTML text. */
class ChatTextModel : LinkTextModel<ChatTextModel>()

/** The text of a message in a conversation; a tapped hashtag link is also counted in analytics. */
class ChatTextComponent(model: ChatTextModel) : LinkTextComponent<ChatTextComponent, ChatTextModel>(model)
