package com.syrino.android.features.chat.fragments

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.ui.fragments.MBFragment

/**
 * Base of the conversation screens that keep the shown conversation's id in their [viewModel] (taken from the
 * "conversation_id" argument); the conversation is the loaded one with that id.
 */
abstract class BaseConversationDetailFragment : MBFragment() {
    class Model : ViewModel() {
        var conversationId = 0L
    }

    val viewModel: Model by viewModels()

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        if (viewModel.conversationId == 0L) viewModel.conversationId = getArgumentSafe("conversation_id", 0L)
    }

    fun getConversation(): Conversation = Conversations.findById(viewModel.conversationId) ?: Conversation(ConversationData(viewModel.conversationId))

    /** The conversation's messages were loaded again (ConversationRefreshCoroutine): they show. */
    abstract fun onConversationRefreshed()
}
