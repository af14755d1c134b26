package com.syrino.android.databinding

import android.view.View

/** The views of the camera preview (a surface). */
class ComponentCameraPreviewBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentCameraPreviewBinding()
    }
}
