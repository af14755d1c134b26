package com.syrino.android.features.profile.screens

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter

/** A row of a member's events list: the checklist item [component] that shows the event, in [frame]. */
class MemberEventViewHolder(frame: FrameLayout) : PaginatedRecyclerViewAdapter.ViewHolder(frame) {
    @JvmField
    val component = ChecklistItemComponent(ChecklistItemModel())

    init {
        frame.addView(component.createView(LayoutInflater.from(frame.context), frame))
    }
}
