package com.syrino.android.features.chat.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.bottom.containers.titleView
import com.syrino.android.features.bottomtabs.api.ChatNavigation
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.ui.fragments.MBFragment

/** The chat tab's first screen: the member's conversations, each with its last message, loaded again on each return. */
@ChatNavigation
class ConversationListFragment : MBFragment() {
    private lateinit var rows: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleView(R.string.conversations_title))
            rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            addView(rows)
        }

    override fun onResume() {
        super.onResume()
        reloadConversations(MNConsumer { if (isAdded) show(it) })
    }

    private fun show(conversations: List<Conversation>) {
        rows.removeAllViews()
        conversations.forEach { rows.addView(TextView(requireContext()).apply { text = "${it.data.title}: ${it.lastMessage.text}" }) }
    }

    companion object {
        @JvmStatic
        fun reloadConversations(onLoaded: MNConsumer<in List<Conversation>>?) = Conversations.refresh(onLoaded)
    }
}
