/*
 * Holds the attachment's image view, found by ID beneath the bound view.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_image_attachment.xml. */
class ComponentImageAttachmentBinding private constructor(val imageView: ImageView) {
    companion object {
        /**
         * A missing image_view makes bind throw rather than hold null.
         */
        @JvmStatic
        fun bind(view: View) = ComponentImageAttachmentBinding(ViewCompat.requireViewById(view, R.id.image_view))
    }
}
