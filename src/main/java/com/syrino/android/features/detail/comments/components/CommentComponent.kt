package com.syrino.android.features.detail.comments.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A comment's row in a post's detail: its writer's first name and its body. */
class CommentComponent(model: CommentModel) : BaseComponent<CommentComponent, CommentModel>(model) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = TextView(inflater.context)

    override fun onPopulateView() {
        (rootView as TextView).text = "${model.comment.creator.firstName}: ${model.comment.body}"
    }
}
