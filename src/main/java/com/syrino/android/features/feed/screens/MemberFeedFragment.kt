/*
 * Shows the signed-in user's own posts as a post list. Each load asks the server for that user's
 * posts and passes the page to the list. Only after that does it dispatch action 18, the
 * empty-feed state.
 */
package com.syrino.android.features.feed.screens

import android.view.Gravity
import app.actions5.DispatchAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.FeedCalls
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.LegacyTextComponent

/** The posts the member wrote. */
class MemberFeedFragment : PostListFragment() {
    override val titleRes = R.string.member_feed_title

    /**
     * The user id is read anew at each load, so a reload follows whichever user is current at that
     * time.
     */
    override fun load(onLoaded: MNConsumer<in ListData<FeedData>>) = FeedCalls.getMemberPosts(this, User.current().id,
        MNConsumer { onLoaded.accept(it); DispatchAction(this, MNAction {}, 18).run() }, null)

    /** Shown while the member has written nothing (DispatchAction 18), centred. */
    fun onCreateEmptyFeedComponent() = LegacyTextComponent.create(R.string.member_feed_empty)
    val emptySpaceAlignment = Gravity.CENTER_HORIZONTAL

    companion object {
        @JvmStatic
        fun create() = MemberFeedFragment()
    }
}
