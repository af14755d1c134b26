/*
 * The chat tab's container, whose stack opens on the conversation list.
 */
package com.syrino.android.app.navigation.bottom.containers
import com.syrino.android.features.chat.fragments.ConversationListFragment

class ChatContainerFragment : ContainerFragment() {
    override fun createFirstScreen() = ConversationListFragment()
}
