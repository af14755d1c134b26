package com.syrino.android.features.feed.screens

import app.handlers2.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.FeedCalls
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData

/** The main tab's first screen: the network's feed. */
class GlobalFeedFragment : PostListFragment() {
    override val titleRes = R.string.feed_title

    /** At the top, the title opens the network's about popup; further down it scrolls back up (CallbackDispatcher 10). */
    override val onTitleClicked get() = CallbackDispatcher(this, 10)

    override fun load(onLoaded: MNConsumer<in ListData<FeedData>>) = FeedCalls.getFeed(this, onLoaded, null)

    /** The space this feed stands for: the network. */
    val primarySpaceContext: OwnableSpace get() = Network.current()
}
