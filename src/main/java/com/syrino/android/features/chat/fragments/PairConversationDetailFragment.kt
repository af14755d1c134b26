package com.syrino.android.features.chat.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.syrino.android.R
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.fragments.MBFragment

/** The conversation between the member and one other member: its title, then its messages (the last one until others arrive). */
class PairConversationDetailFragment : MBFragment() {
    val conversation: Conversation get() = Conversations.findById(getArgumentSafe(CONVERSATION_ID, 0L)) ?: Conversation(ConversationData())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { textSize = 20f; text = conversation.data.title })
            conversation.messages.ifEmpty { listOfNotNull(conversation.data.lastMessage) }
                .forEach { message -> addView(TextView(context).apply { text = message.text }) }
            addView(TextView(context).apply {
                id = R.id.private_chat_disabled
                setText(R.string.private_chat_disabled)
                isVisible = conversation.isPrivateChatDisabledInRoot
            })
        }

    /** While the other member has private chat off, a line says so. */
    fun refreshPrivateChatState() {
        view?.findViewById<View>(R.id.private_chat_disabled)?.isVisible = conversation.isPrivateChatDisabledInRoot
    }

    companion object {
        private const val CONVERSATION_ID = "conversation_id"

        @JvmStatic
        fun launchForMember(member: PersonThinData) = launchForMember(member.id)

        @JvmStatic
        fun launchForMember(member: MemberData) = launchForMember(member.id)

        /** Finds (or starts) the pair conversation with member [memberId] on the server and shows it. */
        private fun launchForMember(memberId: Long) = NetworkPresenter.getPairConversation(memberId, { data ->
            Conversations.cache(data)
            PairConversationDetailFragment().apply { arguments = bundleOf(CONVERSATION_ID to data.id) }.show()
        }, { ToastUtil.showError(it) })

        /** The conversation's unread count arrived: [fragment]'s conversation takes it (none: 0). */
        @JvmStatic
        fun updateCount(fragment: PairConversationDetailFragment, count: Int?) {
            fragment.conversation.data.unreadCount = count ?: 0
        }
    }
}
