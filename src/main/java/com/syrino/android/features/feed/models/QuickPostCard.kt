package com.syrino.android.features.feed.models

import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.FeedData
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.data.LinkInfo

/** A short post (text, a question or an image) shown whole in the feed. */
class QuickPostCard(feedData: FeedData) : PostCard(feedData) {
    val hasCroppedImage: Boolean get() = post.isMainImageCropped
    val isQuestion: Boolean get() = feedData.type == "question"
    /** An uncropped main image fills the card behind its text. */
    val hasBackgroundImage: Boolean get() = hasMainImage() && !hasCroppedImage
    val postText: String get() = post.body ?: ""
    val hasVideoAttachment: Boolean get() = post.videoAttachment != null
    val hasEmbeddedLink: Boolean get() = !post.linkUrl.isNullOrBlank()
    val hasFileAttachment: Boolean get() = post.fileAttachment != null
    val mainImageAsAsset: AssetData get() = AssetData(postId, post.mainImageUrl)

    /** The attachment shown below the text: the video, else the link, else the file. */
    val postAttachment: Any?
        get() = post.videoAttachment ?: post.linkUrl?.takeIf { it.isNotBlank() }?.let(::LinkInfo) ?: post.fileAttachment?.let(::FileAttachment)
}
