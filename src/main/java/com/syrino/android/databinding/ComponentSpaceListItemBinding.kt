package com.syrino.android.databinding

import android.view.View

/** The views of the space list item (a TextView). */
class ComponentSpaceListItemBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentSpaceListItemBinding()
    }
}
