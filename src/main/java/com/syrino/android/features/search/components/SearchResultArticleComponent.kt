/*
 * Builds an article result's row in code as a vertical LinearLayout, a BadgeView over a TextView,
 * and fills it from SearchResultArticleModel on each populate. onPopulateView finds the two views
 * by child index, so it relies on the order in which onCreateView adds them.
 */
package com.syrino.android.features.search.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks3.SwitchLambda
import app.ui.clicks.ComponentClickListener
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.Tag
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.BadgeView

/** A search result that is an article: its post, and the tag type its badge names. */
class SearchResultArticleModel : BaseComponentModel<SearchResultArticleModel>() {
    /**
     * Starts empty; SearchFragment's binder puts the found post here.
     */
    var postData = PostData()
    var tagTypeData = Tag()
}

/** An article search result: its badge above its title; a tap opens the post ([ComponentClickListener.TYPE_SEARCH_RESULT_ARTICLE]). */
class SearchResultArticleComponent(model: SearchResultArticleModel) :
    BaseComponent<SearchResultArticleComponent, SearchResultArticleModel>(model) {
    /**
     * No layout resource; onCreateView builds the view.
     */
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = LinearLayout(inflater.context).apply {
        orientation = LinearLayout.VERTICAL
        addView(BadgeView(context))
        addView(TextView(context))
    }

    override fun onInitializeLayout(view: View) {
        view.setOnClickListener(ComponentClickListener(this, ComponentClickListener.TYPE_SEARCH_RESULT_ARTICLE))
    }

    override fun onPopulateView() {
        val root = rootView as ViewGroup
        // Child 0 is the badge, handed to SwitchLambda; child 1 gets the title, or for a null or
        // blank title such as "  " the body passed through HtmlUtil.stripHtml.
        SwitchLambda(this, 4)(root.getChildAt(0))
        (root.getChildAt(1) as TextView).text = model.postData.title?.takeIf { it.isNotBlank() } ?: HtmlUtil.stripHtml(model.postData.body)
    }
}
