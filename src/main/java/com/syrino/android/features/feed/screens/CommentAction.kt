package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.detail.data.CommentItem
import com.syrino.android.models.utils.ToastUtil

import java.io.Serializable

/**
 * [MNAction] acting on a comment of a [PostDetailFragment].
 *
 * Mode 0 opens the comment together with its parent comment, unless the comment has a video and
 * native videos in comments are disabled. Mode 1 hands the comment to the fragment.
 *
 * @param commentModel The model to act upon.
 * @param commentFragment The Fragment that contains the comment.
 */
class CommentAction private constructor(
    val mode: Int,
    val commentModel: CommentModel,
    val commentFragment: PostDetailFragment,
) : MNAction, Serializable {

    /**
     * The parameter order picks the mode: model first gives mode 0.
     */
    constructor(commentModel: CommentModel, commentFragment: PostDetailFragment) :
        this(0, commentModel, commentFragment)

    /**
     * Fragment first gives mode 1, which only hands the comment to the fragment.
     */
    constructor(commentFragment: PostDetailFragment, commentModel: CommentModel) :
        this(1, commentModel, commentFragment)

    override fun runThrows() {
        when (mode) {
            0 -> {
                val model = commentModel
                // A comment with a video is not opened while native videos in comments are
                // disabled; only a toast is shown.
                if (model.comment.hasVideo &&
                    !Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.NATIVE_VIDEOS_IN_COMMENTS)
                ) {
                    ToastUtil.showDefault(2131888445)
                } else {
                    val fragment = commentFragment
                    // An index of -1 means the parent is not in the post detail, so the comment
                    // opens with a null parent.
                    val index = fragment.postDetail.findCommentIndex(model.comment.parentId)
                    val parentItem = if (index > -1) {
                        // An item at that index that is not a CommentItem also yields a null
                        // parent.
                        fragment.postDetail.get(index) as? CommentItem
                    } else {
                        null
                    }
                    fragment.openComment(model.comment, parentItem?.comment)
                }
            }
            else -> {
                val comment = commentModel.comment
                commentFragment.onCommentSelected(comment)
            }
        }
    }
}
