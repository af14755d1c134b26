package com.syrino.android.databinding

import android.view.View

/** The views of the tab layout (a TabLayout). */
class ComponentTabLayoutBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentTabLayoutBinding()
    }
}
