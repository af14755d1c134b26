package com.syrino.android.features.feed.models

import com.syrino.android.data.json.FeedData

/** A short post (text, a question or an image) shown whole in the feed. */
class QuickPostCard(feedData: FeedData) : PostCard(feedData) {
    val hasCroppedImage: Boolean get() = post.isMainImageCropped
}
