package com.syrino.android.features.detail.comments.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.ui.components.LinkTextModel

/** State of a comment's row in a post's detail. */
class CommentModel(val comment: Comment) : LinkTextModel<CommentModel>() {
    /** Told the comment when its action bar is tapped. */
    var onActionBarClickHandler: MNConsumer<Comment>? = null
}
