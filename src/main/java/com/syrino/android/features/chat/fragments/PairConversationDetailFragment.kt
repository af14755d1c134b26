package com.syrino.android.features.chat.fragments

import androidx.core.os.bundleOf
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.models.utils.ToastUtil

/**
 * The conversation between the member and one other member: as a thread's screen, its messages and the composer (while the
 * other member has private chat off, a line says so in the composer's place).
 */
class PairConversationDetailFragment : ThreadConversationDetailFragment() {

    companion object {
        @JvmStatic
        fun launchForMember(member: PersonThinData) = launchForMember(member.id)

        @JvmStatic
        fun launchForMember(member: MemberData) = launchForMember(member.id)

        /** Finds (or starts) the pair conversation with member [memberId] on the server and shows it, while the screen it was asked from shows (Back may have closed it). */
        private fun launchForMember(memberId: Long) = FragmentNavigator.shownFragment()?.javaClass.let { from -> NetworkPresenter.getPairConversation(memberId, { data ->
            Conversations.cache(data)
            if (from != null && !FragmentNavigator.isShowingFragment(from)) return@getPairConversation
            // The screen takes its conversation at once, before the list shown reloads (it may leave it out).
            PairConversationDetailFragment().apply { arguments = bundleOf(CONVERSATION_ID to data.id); conversation }.show()
        }, { ToastUtil.showError(it) }) }

        /** The conversation's unread count arrived: [fragment]'s conversation takes it (none: 0). */
        @JvmStatic
        fun updateCount(fragment: PairConversationDetailFragment, count: Int?) {
            fragment.conversation.data.unreadCount = count ?: 0
        }
    }
}
