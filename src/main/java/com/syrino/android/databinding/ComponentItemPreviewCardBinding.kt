package com.syrino.android.databinding

import android.view.View
import android.widget.LinearLayout

/** The root view of layout/component_item_preview_card.xml (its components read their views themselves). */
class ComponentItemPreviewCardBinding private constructor(val root: LinearLayout) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentItemPreviewCardBinding(view as LinearLayout)
    }
}
