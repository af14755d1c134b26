package com.syrino.android.features.content.shared.data

import com.syrino.android.data.json.PersonThinData
import java.io.Serializable

/** A comment on a post; [parentId] is the comment it replies to (0: the post itself). */
class Comment(
    var id: Long = 0,
    var parentId: Long = 0,
    var body: String = "",
    var creator: PersonThinData = PersonThinData(),
    var videoUrl: String? = null,
) : Serializable {
    val hasVideo: Boolean get() = videoUrl != null
    /** The comment's video is still being processed by the server. */
    var isVideoProcessing: Boolean = false

    /** When the comment last changed, and when its video should be processed (ISO-8601). */
    var updatedAt: String? = null
    var predictedCompletionTime: String? = null

    companion object

    /** The post this comment is on. */
    var postId: Long = 0
}
