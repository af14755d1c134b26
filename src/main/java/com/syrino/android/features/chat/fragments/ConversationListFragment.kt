package com.syrino.android.features.chat.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.containers.titleView
import com.syrino.android.features.bottomtabs.api.ChatNavigation
import com.syrino.android.ui.fragments.MBFragment

/** The chat tab's first screen: the member's conversations. */
@ChatNavigation
class ConversationListFragment : MBFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        titleView(R.string.conversations_title)
}
