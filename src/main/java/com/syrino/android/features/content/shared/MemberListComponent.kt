/*
 * Lists members by full name, with one TextView per member rebuilt on every populate, and shows a
 * "more" row while some members are left out. The model's expanded flag can only change from false
 * to true, through expand.
 */
package com.syrino.android.features.content.shared

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Members listed by name: the first [COLLAPSED_COUNT] until the list is expanded, then all of them. */
class MemberListModel : BaseComponentModel<MemberListModel>() {
    val members = mutableListOf<MemberData>()
    var isExpanded = false
        private set

    fun expand() = apply { isExpanded = true }

    companion object {
        const val COLLAPSED_COUNT = 3
    }
}

class MemberListComponent(model: MemberListModel) : BaseComponent<MemberListComponent, MemberListModel>(model) {
    override val layoutResource = R.layout.component_member_list_item

    fun expand() = model.expand().markDirty()

    override fun onPopulateView() {
        val rows = rootView.findViewById<LinearLayout>(R.id.member_list_rows)
        // Clearing first keeps a repopulate from adding the same names again.
        rows.removeAllViews()
        val shown = if (model.isExpanded) model.members else model.members.take(MemberListModel.COLLAPSED_COUNT)
        shown.forEach { rows.addView(TextView(context).apply { text = it.fullName }) }
        // Example: five members collapsed show three names plus the more row. Once expanded, or
        // with three or fewer members, the row is gone.
        rootView.findViewById<View>(R.id.member_list_more).visibility =
            if (shown.size < model.members.size) View.VISIBLE else View.GONE
    }
}
