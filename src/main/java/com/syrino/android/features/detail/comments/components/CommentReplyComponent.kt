/*
 * Shows a reply as a plain text row, the writer's first name and then the body, indented from the
 * start by the horizontal padding dimension.
 */
package com.syrino.android.features.detail.comments.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A reply to a comment, set in under it. */
class CommentReplyComponent(model: CommentModel) : BaseComponent<CommentReplyComponent, CommentModel>(model) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = TextView(inflater.context).apply {
        val indent = resources.getDimensionPixelSize(R.dimen.horizontal_padding)
        setPadding(indent, 0, 0, 0)
    }

    /**
     * The text is set as a plain string, so neither the name nor the body is read as HTML, and no
     * links are handled.
     */
    override fun onPopulateView() {
        (rootView as TextView).text = "${model.comment.creator.firstName}: ${model.comment.body}"
    }
}
