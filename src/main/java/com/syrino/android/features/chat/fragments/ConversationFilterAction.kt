/*
 * Applies one conversation-list filter or search change, chosen by an integer mode, when run as an
 * MNAction. The four filter modes set the fragment's observable filter value, store the choice on
 * the current user, empty the cached Conversations and then start a reload so the list is rebuilt
 * under the new filter. Any other mode hides the search and flips the title's right buttons.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversations
import java.io.Serializable
import reload.ReloadCallback

class ConversationFilterAction(
    private val fragment: ConversationListFragment,
    private val mode: Int
) : MNAction, Serializable {
    // 0 and 1 switch the muted filter, 2 and 3 the space filter, anything else closes the search
    override fun runThrows() {
        when (mode) {
            0 -> {
                fragment.mutedFilter.value = false
                User.current().toggleShowMutedConversations(false, true)
                // Cached conversations are emptied before the reload starts.
                Conversations.clear()
                ConversationListFragment.reloadConversations(ReloadCallback(20))
            }
            1 -> {
                fragment.mutedFilter.value = true
                User.current().toggleShowMutedConversations(true, true)
                Conversations.clear()
                ConversationListFragment.reloadConversations(ReloadCallback(17))
            }
            2 -> {
                fragment.spaceFilter.value = false
                User.current().toggleShowSpaceConversations(false, true)
                Conversations.clear()
                ConversationListFragment.reloadConversations(ReloadCallback(18))
            }
            3 -> {
                fragment.spaceFilter.value = true
                User.current().toggleShowSpaceConversations(true, true)
                Conversations.clear()
                ConversationListFragment.reloadConversations(ReloadCallback(19))
            }
            else -> {
                // Both buttons are toggled rather than set, so each ends opposite to whatever
                // state it had before this call.
                fragment.titleComponent.model.apply {
                    togglePrimaryRightVisible()
                    toggleSecondaryRightVisible()
                }
                fragment.setSearchVisible(false)
                Conversations.setSearchTerm("")
            }
        }
    }
}
