package com.syrino.android.databinding

import android.view.View

/** The views of GlobalLiveGalleryComponent's row (made in code, no layout). */
class ComponentGlobalLiveGalleryBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentGlobalLiveGalleryBinding()
    }
}
