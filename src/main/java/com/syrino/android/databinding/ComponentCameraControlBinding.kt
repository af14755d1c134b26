package com.syrino.android.databinding

import android.view.View

/** The views of the camera's shutter (a button). */
class ComponentCameraControlBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentCameraControlBinding()
    }
}
