package com.syrino.android.features.detail.comments.components

import android.text.TextUtils
import com.syrino.android.ui.components.LinkTextComponent
import ui.callbacks.dispatch.ActionDispatcher

/** A comment's row in a post's detail: its writer's first name and its body, whose tapped link goes to ActionDispatcher 15. */
class CommentComponent(model: CommentModel) : LinkTextComponent<CommentComponent, CommentModel>(model) {
    init {
        linkClickHandler = ActionDispatcher(this, 15)
    }

    override fun onPopulateView() {
        model.text = "${TextUtils.htmlEncode(model.comment.creator.firstName)}: ${model.comment.body}"
        super.onPopulateView()
    }
}
