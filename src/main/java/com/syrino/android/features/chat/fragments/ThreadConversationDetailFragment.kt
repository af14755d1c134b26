package com.syrino.android.features.chat.fragments

import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel

/**
 * A thread of a conversation, with the composer below it; while the other member of the root conversation has
 * private chat off, [disabledComposerBar] says so in the composer's place.
 */
open class ThreadConversationDetailFragment : LegacyBaseConversationDetailFragment() {
    override val conversation: Conversation by lazy { Conversations.findById(getArgumentSafe(CONVERSATION_ID, 0L)) ?: Conversation(ConversationData()) }
    override val bodyComponent by lazy { LegacyTextComponent(LegacyTextModel().setText(conversation.data.title)) }
    val disabledComposerBar = LegacyTextComponent.create(R.string.private_chat_disabled)

    override fun onSetupComponents() {
        super.onSetupComponents()
        addBodyComponent(disabledComposerBar)
        refreshPrivateChatState()
    }

    /** While the other member has private chat off, a line says so in the composer's place. */
    fun refreshPrivateChatState() {
        disabledComposerBar.model.toggleVisible(conversation.isPrivateChatDisabledInRoot)
        composer.model.toggleGone(conversation.isPrivateChatDisabledInRoot)
        attachButton.model.toggleGone(conversation.isPrivateChatDisabledInRoot)
    }

    companion object {
        const val CONVERSATION_ID = "conversation_id"

        /** The screen of conversation [conversationId], which it takes at once (a list reloading without it can't take it away). */
        @JvmStatic
        fun create(conversationId: Long) = ThreadConversationDetailFragment().apply { arguments = bundleOf(CONVERSATION_ID to conversationId); conversation }
    }
}
