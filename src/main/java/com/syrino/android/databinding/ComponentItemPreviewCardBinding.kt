package com.syrino.android.databinding

import android.view.View

/** The root view of layout/component_item_preview_card.xml (its components read their views themselves). */
class ComponentItemPreviewCardBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentItemPreviewCardBinding()
    }
}
