package com.syrino.android.databinding

import android.view.View
import android.widget.ImageView

/** The views of layout/component_image.xml: the image alone. */
class ComponentImageBinding private constructor(val image: ImageView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentImageBinding(view as ImageView)
    }
}
