/*
 * Renders a chat message as a toast: layout setup attaches one click listener to the whole view,
 * and populating writes the creator's first and last names as the title and the message's text as
 * the body.
 */
package com.syrino.android.ui.components

import android.view.View
import app.velnetor.ComponentLazyDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.databinding.ComponentChatToastBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A chat [message] shown as a toast; a tap runs [onClick]. */
class ChatToastModel(var message: ChatMessageData) : BaseComponentModel<ChatToastModel>() {
    var onClick: MNAction? = null
}

/** A chat message as a toast: its sender's name over its text. */
class ChatToastComponent(model: ChatToastModel) : BaseComponent<ChatToastComponent, ChatToastModel>(model) {
    /**
     * The value ComponentLazyDispatcher(this, 0) gives is cast to the chat-toast binding; the cast
     * fails if it is anything else.
     */
    private val binding by AutoComponentViewBinding(this) { ComponentLazyDispatcher(this, 0)() as ComponentChatToastBinding }

    override val layoutResource = R.layout.component_chat_toast

    /**
     * The listener reads model.onClick at tap time, so an onClick set after the view exists still
     * runs; with none set, a tap does nothing.
     */
    override fun onInitializeLayout(view: View) = view.setOnClickListener { model.onClick?.run() }

    override fun onPopulateView() {
        // The two names are joined by one space: first name A and last name B give "A B".
        binding.chatToastTitle.text = model.message.creator.let { "${it.firstName} ${it.lastName}" }
        binding.chatToastMessage.text = model.message.text
    }
}
