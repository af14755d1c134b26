/*
 * A tappable text row for loading more comments: a tap marks the model busy and calls onLoadMore,
 * and the row picks the loading or load-more text from the busy flag. The caller must call
 * markIdle once the comments arrive, or the row stays busy and ignores every later tap.
 */
package com.syrino.android.features.detail.comments.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The row that loads more of a post's comments: busy from the tap until they have loaded (markIdle). */
class CommentPagerModel : BaseComponentModel<CommentPagerModel>() {
    /** Asked for the next comments. */
    var onLoadMore: MNAction? = null
}

class CommentPagerComponent(model: CommentPagerModel) : BaseComponent<CommentPagerComponent, CommentPagerModel>(model) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = TextView(inflater.context)

    override fun onInitializeLayout(view: View) {
        view.setOnClickListener {
            // Drops repeat taps while a load is running, so onLoadMore runs once per load.
            if (model.isBusy) return@setOnClickListener
            model.markBusy()
            model.onLoadMore?.run()
        }
    }

    override fun onPopulateView() {
        (rootView as TextView).setText(if (model.isBusy) R.string.comment_pager_loading else R.string.comment_pager_more)
    }
}
