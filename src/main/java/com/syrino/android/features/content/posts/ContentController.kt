package com.syrino.android.features.content.posts

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.PostData
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.ui.dialogs.LoadingDialog

/** Opens content: [selectCard] or [selectPostId] pick a post, the builder's with... calls how, and go() opens it. */
object ContentController {
    @JvmStatic
    fun selectCard(card: PostCard) = PostSelection(card.postId, card)

    /** A post known by id only: the card the app holds, else the post loaded from the server. */
    @JvmStatic
    fun selectPostId(postId: Long) = PostSelection(postId, Feed.findPostCard(postId))

    class PostSelection(private val postId: Long, private val card: PostCard?) {
        private var spinner = false
        private var scrollToCommentId = 0L
        private var onError: MNConsumer<in CommandError>? = null

        /** Shows the loading dialog while the post loads. */
        fun withSpinner(spinner: Boolean) = apply { this.spinner = spinner }

        /** Opens the post on this comment's thread. */
        fun withScrollToCommentId(commentId: Long) = apply { scrollToCommentId = commentId }

        fun withErrorHandler(onError: MNConsumer<in CommandError>?) = apply { this.onError = onError }

        fun go() {
            if (card != null) return open(card)
            if (spinner) LoadingDialog.showDark()
            NetworkPresenter.get(null, "posts/$postId", PostData::class.java, MNConsumer<PostData> {
                if (spinner) LoadingDialog.close()
                open(PostCard.create(it).also { card -> Feed.storeCard(card, false) })
            }, MNConsumer<CommandError> {
                if (spinner) LoadingDialog.close()
                onError?.accept(it)
            })
        }

        private fun open(card: PostCard) = FragmentNavigator.showFragment(PostDetailFragment.create(card, scrollToCommentId))
    }
}
