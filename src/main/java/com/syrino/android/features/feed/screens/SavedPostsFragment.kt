package com.syrino.android.features.feed.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.FeedCalls
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData

/** The posts the member bookmarked. */
class SavedPostsFragment : PostListFragment() {
    override val titleRes = R.string.saved_posts_title

    override fun load(onLoaded: MNConsumer<in ListData<FeedData>>) = FeedCalls.getSavedPosts(this, onLoaded, null)

    companion object {
        @JvmStatic
        fun create() = SavedPostsFragment()
    }
}
