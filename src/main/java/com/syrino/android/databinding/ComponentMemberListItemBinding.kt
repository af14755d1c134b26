package com.syrino.android.databinding

import android.view.View

/** The root view of layout/component_member_list_item.xml (its components read their views themselves). */
class ComponentMemberListItemBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentMemberListItemBinding()
    }
}
