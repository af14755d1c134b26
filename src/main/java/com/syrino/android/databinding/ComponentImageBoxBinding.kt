/*
 * Keeps the root frame layout itself and the image found by ID inside it.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_image_box.xml. */
class ComponentImageBoxBinding private constructor(val root: FrameLayout, val imageBoxImage: ImageView) {
    companion object {
        /**
         * The cast throws if the given view is not a FrameLayout.
         */
        @JvmStatic
        fun bind(view: View) = ComponentImageBoxBinding(view as FrameLayout, ViewCompat.requireViewById(view, R.id.image_box_image))
    }
}
