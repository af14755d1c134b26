package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_image_attachment.xml. */
class ComponentImageAttachmentBinding private constructor(val root: FrameLayout, val imageView: ImageView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentImageAttachmentBinding(view as FrameLayout, ViewCompat.requireViewById(view, R.id.image_view))
    }
}
