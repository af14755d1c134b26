package com.syrino.android.features.chat.fragments

import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.models.utils.ToastUtil

/**
 * The member list's callbacks, by [kind]: 0 the members were fetched, 1 the fetch failed (with the error),
 * 2 the done button.
 */
class ConversationMemberCallback(private val fragment: ConversationMemberFragment, private val kind: Int) : MNAction, MNConsumer<Any?> {
    override fun runThrows() = acceptThrows(null)

    override fun acceptThrows(value: Any?) {
        when (kind) {
            // A new list (after a search, say) is shown from its top.
            0 -> if (fragment.recyclerComponent.hasView) fragment.recyclerComponent.scrollToTop()
            1 -> ToastUtil.showError(value as CommandError)
            // The picked members go back to the screen below, as it shows again.
            2 -> {
                FragmentNavigator.setReturnIntent(Intent().putExtra(SELECTED_MEMBER_IDS, fragment.chatStartMembers.selectedIds.toLongArray()))
                FragmentNavigator.handleBackPressed()
            }
        }
    }

    companion object {
        const val SELECTED_MEMBER_IDS = "selected_member_ids"
    }
}
