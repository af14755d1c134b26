package com.syrino.android.databinding

import android.view.View

/** The views of the bundle card (a TextView). */
class ComponentBundleCardBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentBundleCardBinding()
    }
}
