package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_gif_picker_item.xml. */
class ComponentGifPickerItemBinding private constructor(val root: FrameLayout, val gifImageView: ImageView, val busyProgressBar: ProgressBar) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentGifPickerItemBinding(view as FrameLayout,
            ViewCompat.requireViewById(view, R.id.gif_image_view), ViewCompat.requireViewById(view, R.id.busy_progress_bar))
    }
}
