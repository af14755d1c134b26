/*
 * Builds one hashtag row as a plain TextView created in code. Its click listener is set when the
 * layout initializes, and its '#'-prefixed text is set on each populate.
 */
package com.syrino.android.features.hashtags.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.clicks.ComponentClickListener
import com.syrino.android.features.hashtags.models.HashtagListItemModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A hashtag in a list, shown as "#tag"; a tap goes to [ComponentClickListener.TYPE_HASHTAG_LIST]. */
class HashtagListItemComponent(model: HashtagListItemModel) : BaseComponent<HashtagListItemComponent, HashtagListItemModel>(model) {
    /**
     * There is no layout resource, because onCreateView builds the view instead.
     */
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = TextView(inflater.context)

    override fun onInitializeLayout(view: View) {
        view.setOnClickListener(ComponentClickListener(this, ComponentClickListener.TYPE_HASHTAG_LIST))
    }

    /**
     * The model keeps the tag without its '#', so "kotlin" shows as "#kotlin".
     */
    override fun onPopulateView() {
        (rootView as TextView).text = "#${model.hashtagText}"
    }
}
