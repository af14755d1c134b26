package com.syrino.android.databinding

import android.view.View

/** The views of the action card (a frame). */
class ComponentActionCardBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentActionCardBinding()
    }
}
