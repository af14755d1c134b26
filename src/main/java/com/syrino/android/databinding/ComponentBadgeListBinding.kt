package com.syrino.android.databinding

import android.view.View
import android.widget.LinearLayout

/** The views of layout/component_badge_list.xml: the row the badges go in. */
class ComponentBadgeListBinding private constructor(val root: LinearLayout) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentBadgeListBinding(view as LinearLayout)
    }
}
