/*
 * Supplies the one-line search result rows for app links, comments and events: each pairs a small
 * model holding the found object with a component built on SearchResultTextComponent. The base
 * builds a bare TextView, wires the tap to ComponentClickListener with the subclass's click type,
 * and writes the subclass's text on each populate.
 */
package com.syrino.android.features.search.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.clicks.ComponentClickListener
import com.syrino.android.data.models.Event
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A link into the app: its title and the deep [link] it opens. */
class AppLinkData(var title: String = "", var link: String = "")

/**
 * Row model for an app link result; starts with an empty AppLinkData.
 */
class SearchResultAppLinkModel : BaseComponentModel<SearchResultAppLinkModel>() {
    var appLinkData = AppLinkData()
}

/**
 * Starts with an empty Comment; SearchFragment puts the found comment in.
 */
class SearchResultCommentModel : BaseComponentModel<SearchResultCommentModel>() {
    var commentData = Comment()
}

class SearchResultEventModel : BaseComponentModel<SearchResultEventModel>() {
    var event = Event()
}

/** A search result as one line of text; a tap opens it (ComponentClickListener). */
abstract class SearchResultTextComponent<Self : SearchResultTextComponent<Self, M>, M : BaseComponentModel<M>>(model: M, private val clickType: Int) :
    BaseComponent<Self, M>(model) {
    override val layoutResource = 0

    /**
     * Each subclass gives a getter, read on every populate, so the row shows whatever its model
     * holds at that time.
     */
    abstract val text: String

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = TextView(inflater.context)

    override fun onInitializeLayout(view: View) {
        // The click type comes from the subclass constructor, one ComponentClickListener constant
        // per result kind.
        view.setOnClickListener(ComponentClickListener(this, clickType))
    }

    override fun onPopulateView() {
        (rootView as TextView).text = text
    }
}

class SearchResultAppLinkComponent(model: SearchResultAppLinkModel) :
    SearchResultTextComponent<SearchResultAppLinkComponent, SearchResultAppLinkModel>(model, ComponentClickListener.TYPE_SEARCH_RESULT_APP_LINK) {
    override val text get() = model.appLinkData.title
}

class SearchResultCommentComponent(model: SearchResultCommentModel) :
    SearchResultTextComponent<SearchResultCommentComponent, SearchResultCommentModel>(model, ComponentClickListener.TYPE_SEARCH_RESULT_COMMENT) {
    override val text get() = model.commentData.body
}

class SearchResultEventComponent(model: SearchResultEventModel) :
    SearchResultTextComponent<SearchResultEventComponent, SearchResultEventModel>(model, ComponentClickListener.TYPE_SEARCH_RESULT_EVENT) {
    override val text get() = model.event.title
}
