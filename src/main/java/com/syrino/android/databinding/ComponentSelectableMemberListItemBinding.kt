package com.syrino.android.databinding

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_selectable_member_list_item.xml. */
class ComponentSelectableMemberListItemBinding private constructor(
    val root: LinearLayout,
    val selectableMemberName: TextView,
    val selectableMemberCheck: CheckBox,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentSelectableMemberListItemBinding(view as LinearLayout,
            ViewCompat.requireViewById(view, R.id.selectable_member_name), ViewCompat.requireViewById(view, R.id.selectable_member_check))
    }
}
