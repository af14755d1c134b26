package com.syrino.android.databinding

import android.view.View

/** The root view of layout/component_link_edit.xml (its components read their views themselves). */
class ComponentLinkEditBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentLinkEditBinding()
    }
}
