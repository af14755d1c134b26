package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout

/** The views of a frame component (a FrameLayout built in code): the root alone. */
class ComponentFrameBinding private constructor(val root: FrameLayout) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentFrameBinding(view as FrameLayout)
    }
}
