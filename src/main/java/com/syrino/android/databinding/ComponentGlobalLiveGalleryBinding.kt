package com.syrino.android.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The views of GlobalLiveGalleryComponent's row (made in code, no layout). */
class ComponentGlobalLiveGalleryBinding private constructor(val root: RecyclerView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentGlobalLiveGalleryBinding(view as RecyclerView)
    }
}
