package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.ui.fragments.MBFragment

/** The settings of a live broadcast ("live_broadcast" argument): its title and whether this member casts it. */
class LiveBroadcastSettingsFragment : MBFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            val broadcast = getArgumentSafe("live_broadcast", LiveBroadcast.empty())
            text = broadcast.title
        }
}
