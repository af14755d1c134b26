package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout

/** The root view of layout/component_link_edit.xml (its components read their views themselves). */
class ComponentLinkEditBinding private constructor(val root: FrameLayout) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentLinkEditBinding(view as FrameLayout)
    }
}
