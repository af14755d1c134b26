/*
 * Shows a post navigation card as a plain TextView built in code. onCreateView makes the view,
 * onInitializeLayout wires its tap once to run the model's onClick, and onPopulateView writes the
 * model's title into it.
 */
package com.syrino.android.features.detail.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A card leading to another post: its [title]; a tap runs [onClick]. */
class PostNavigationCardModel(val title: String, val onClick: MNAction) : BaseComponentModel<PostNavigationCardModel>()

class PostNavigationCardComponent(model: PostNavigationCardModel) : BaseComponent<PostNavigationCardComponent, PostNavigationCardModel>(model) {
    /**
     * Zero names no layout resource; the view comes from onCreateView instead.
     */
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = TextView(inflater.context)

    override fun onInitializeLayout(view: View) {
        view.setOnClickListener { model.onClick.run() }
    }

    override fun onPopulateView() {
        (rootView as TextView).text = model.title
    }
}
