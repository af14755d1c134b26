/*
 * Shows one move target as a plain TextView built in code and writes the space's name into it each
 * time the view is populated.
 */
package com.syrino.android.features.content.posts.moving.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A space a post can be moved to: its name. */
class SpaceListItemComponent(model: SpaceListItemModel) : BaseComponent<SpaceListItemComponent, SpaceListItemModel>(model) {
    override val layoutResource = 0

    /**
     * The view is made here, so no layout resource is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = TextView(inflater.context)

    override fun onPopulateView() {
        (rootView as TextView).text = model.space.name
    }
}
