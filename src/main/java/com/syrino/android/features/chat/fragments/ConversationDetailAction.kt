package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.models.utils.ToastUtil

/** The conversation screen's follow-ups; [kind] picks which. */
class ConversationDetailAction(val fragment: LegacyBaseConversationDetailFragment, val kind: Int) : MNAction {
    override fun runThrows() {
        when (kind) {
            // The blocked-member warning: 1 unblocks the member and sends (not owned by the screen: unblocked as the phone turns, the member is no longer marked blocked and the message goes), 2 leaves the message unsent.
            1 -> fragment.conversation.pairedMember?.let { member ->
                NetworkPresenter.unBlacklistMember(null, member.id, MNAction {
                    AppSession.getCurrentUser().blockedMemberIds -= member.id
                    // The feeds, which left out their posts, load again as they show (as an unblock through ActionDispatcher 6 does).
                    Feed.markAllStale()
                    fragment.withConversation(ConversationDetailAction(fragment, 3))
                }, MNConsumer { ToastUtil.showError(it); fragment.composer.model.markIdle() })
            }
            2 -> fragment.composer.model.markIdle()
            3, 4 -> fragment.sendMessage()
            // The messages were loaded again: the newest shows.
            5 -> fragment.layoutManager.scrollToPosition(fragment.adapter.itemCount - 1)
            // The conversation was archived: its screen (the one made again by a turn too) closes.
            6 -> if (FragmentNavigator.isShowingFragment(fragment.javaClass)) FragmentNavigator.handleBackPressed()
            // Muted or unmuted: a list still showing below (this chat in a popup over it) loads again.
            7 -> { fragment.updateTitle(); Conversations.cache(fragment.conversation.data) }
        }
    }
}
