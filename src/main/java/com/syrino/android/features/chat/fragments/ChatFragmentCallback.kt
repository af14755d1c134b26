package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/** A chat changed ([kind] says where): the conversation list loads again. */
class ChatFragmentCallback(val kind: Int) : MNAction, Serializable {
    override fun runThrows() = ConversationListFragment.reloadConversations(null)
}
