package com.syrino.android.features.course.components

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.course.constants.TableOfContentItemType
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A row of a course's table of contents: a section or a lesson, its title, and a fade over its bottom edge. */
class TableOfContentItemModel : BaseComponentModel<TableOfContentItemModel>() {
    var type = TableOfContentItemType.SECTION
    var title: MNString? = null
    var showBottomFadeOut = true

    /** Tapped a section row to expand or collapse its lessons. */
    var expandItemClickListener: MNAction? = null
    fun signalExpandItemClickListener() = expandItemClickListener?.run()
}

/** A table of contents row: a section's title in bold, a lesson's in plain text. */
class TableOfContentItemComponent(model: TableOfContentItemModel) : BaseComponent<TableOfContentItemComponent, TableOfContentItemModel>(model) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = TextView(inflater.context)

    override fun onPopulateView() {
        val view = rootView as TextView
        view.text = model.title?.get(context)
        view.setTypeface(null, if (model.type == TableOfContentItemType.SECTION) Typeface.BOLD else Typeface.NORMAL)
        view.isVerticalFadingEdgeEnabled = model.showBottomFadeOut
    }

    val itemModel get() = model
}
