package com.syrino.android.features.detail.data

import com.syrino.android.features.content.shared.data.Comment

/** The reply row of a post's detail: replies to [targetComment]'s thread, or to the post itself when there is none. */
class CommentReplyItem(private val comment: Comment?) : PostDetailItem() {
    val hasTargetComment: Boolean get() = comment != null
    val targetComment: Comment get() = comment!!
    val targetCommentId: Long get() = comment?.id ?: 0
}
