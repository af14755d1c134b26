package com.syrino.android.features.feed.screens

import common.CommentEventFlowCollector
import com.syrino.android.extensions.getEventBus
import com.syrino.android.features.detail.comments.components.CommentComponent

/**
 * Collects the fragment's event bus with a [CommentEventFlowCollector] bound to this comment component.
 */
suspend fun CommentComponent.collectCommentEvents(
    adapter: CommentsAdapter,
    commentFragment: PostDetailFragment
) {
    // collect suspends the caller until the flow completes or the coroutine is cancelled.
    commentFragment.getEventBus().subscribe()
        .collect(CommentEventFlowCollector(this, commentFragment, 2, adapter))
}
