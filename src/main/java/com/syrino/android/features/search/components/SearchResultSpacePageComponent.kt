package com.syrino.android.features.search.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks3.SwitchLambda
import com.syrino.android.data.models.Tag
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.BadgeView

/** A search result that is a page of a space: the page, and the tag type its badge names. */
class SearchResultSpacePageModel : BaseComponentModel<SearchResultSpacePageModel>() {
    var page = Tag()
    var tagTypeData = Tag()
}

/** A space page search result: its badge above the page's name. */
class SearchResultSpacePageComponent(model: SearchResultSpacePageModel) :
    BaseComponent<SearchResultSpacePageComponent, SearchResultSpacePageModel>(model) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = LinearLayout(inflater.context).apply {
        orientation = LinearLayout.VERTICAL
        addView(BadgeView(context))
        addView(TextView(context))
    }

    override fun onPopulateView() {
        val root = rootView as ViewGroup
        SwitchLambda(this, 6)(root.getChildAt(0))
        (root.getChildAt(1) as TextView).text = model.page.name
    }
}
