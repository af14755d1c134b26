package com.syrino.android.features.chat.component.detail

import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Who is typing in the conversation now: the last typing event of each such member. */
class ChatTypingModel : BaseComponentModel<ChatTypingModel>() {
    private val events = LinkedHashMap<Long, TypingEventData>()
    val anyUsersTyping get() = events.isNotEmpty()
    val typingNames get() = events.values.joinToString { it.user.name }

    fun processTypingEvent(event: TypingEventData) {
        events[event.user.id] = event
    }

    /** [event]'s member stops typing, unless a later event of theirs came. */
    fun expireTypingEvent(event: TypingEventData) {
        if (events[event.user.id] === event) events.remove(event.user.id)
    }
}

/** "… is typing" under a conversation's messages. */
class ChatTypingComponent(model: ChatTypingModel) : BaseComponent<ChatTypingComponent, ChatTypingModel>(model) {
    override val layoutResource = R.layout.component_chat_typing

    override fun onPopulateView() {
        (rootView as TextView).text = if (model.anyUsersTyping) resolveString(R.string.chat_typing, model.typingNames) else ""
    }
}
