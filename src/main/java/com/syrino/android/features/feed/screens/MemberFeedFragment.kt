package com.syrino.android.features.feed.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.FeedCalls
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.User

/** The posts the member wrote. */
class MemberFeedFragment : PostListFragment() {
    override val titleRes = R.string.member_feed_title

    override fun load(onLoaded: MNConsumer<in ListData<FeedData>>) = FeedCalls.getMemberPosts(this, User.current().id, onLoaded, null)

    companion object {
        @JvmStatic
        fun create() = MemberFeedFragment()
    }
}
