/*
 * Empty binding for the selectable member row layout. bind returns a new instance and never
 * searches the view.
 */
package com.syrino.android.databinding

import android.view.View

/** The views of layout/component_selectable_member_list_item.xml. */
class ComponentSelectableMemberListItemBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentSelectableMemberListItemBinding()
    }
}
