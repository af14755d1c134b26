package com.syrino.android.features.feed.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.containers.titleView
import com.syrino.android.ui.fragments.MBFragment

/** The main tab's first screen: the network's feed. */
class GlobalFeedFragment : MBFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        titleView(R.string.feed_title)
}
