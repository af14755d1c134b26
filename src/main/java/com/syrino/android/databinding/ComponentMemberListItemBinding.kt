package com.syrino.android.databinding

import android.view.View
import android.widget.LinearLayout

/** The root view of layout/component_member_list_item.xml (its components read their views themselves). */
class ComponentMemberListItemBinding private constructor(val root: LinearLayout) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentMemberListItemBinding(view as LinearLayout)
    }
}
