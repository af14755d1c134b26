package com.syrino.android.features.feed.screens

import app.handlers2.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.FeedCalls
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PostCard

/** The posts the member bookmarked. */
class SavedPostsFragment : PostListFragment() {
    override val titleRes = R.string.saved_posts_title

    /** The title scrolls the posts back up (CallbackDispatcher 14). */
    override val onTitleClicked get() = CallbackDispatcher(this, 14)

    /** A post taken out of the saved posts (MoreMenuResult 3) leaves the list. */
    override fun shows(card: FeedCard) = (card as? PostCard)?.hasCurrentUserBookmarked != false

    override fun load(onLoaded: MNConsumer<in ListData<FeedData>>) = FeedCalls.getSavedPosts(this, onLoaded, null)

    companion object {
        @JvmStatic
        fun create() = SavedPostsFragment()
    }
}
