package com.syrino.android.databinding

import android.view.View

/** The views of the camera component (a frame). */
class ComponentCameraBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentCameraBinding()
    }
}
