package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.features.chat.component.detail.ChatTypingModel

/** A follow-up of the typing [event] on [model]; [kind] picks which. */
class TypingEventAction(val model: ChatTypingModel, val event: TypingEventData, val kind: Int) : MNAction {
    override fun runThrows() {
        when (kind) {
            // No later event from the member since: they no longer count as typing.
            1 -> model.apply {
                expireTypingEvent(event)
                toggleGone(!anyUsersTyping)
            }
        }
    }
}
