package com.syrino.android.databinding

import android.view.View

/** The views of the post navigation card (a TextView). */
class ComponentPostNavigationCardBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentPostNavigationCardBinding()
    }
}
