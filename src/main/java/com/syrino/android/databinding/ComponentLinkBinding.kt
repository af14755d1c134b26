/*
 * Holds a title with an icon on each side and three progress bars, left, center and right, all
 * found by ID.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_link.xml. */
class ComponentLinkBinding private constructor(
    val leftSpinnerView: ProgressBar,
    val leftIconImageView: ImageView,
    val titleTextView: TextView,
    val centerSpinnerView: ProgressBar,
    val rightIconImageView: ImageView,
    val rightSpinnerView: ProgressBar,
) {
    companion object {
        /**
         * Three progress bars and two image views share types, so the lookup order must match the
         * constructor's; any missing ID throws.
         */
        @JvmStatic
        fun bind(view: View) = ComponentLinkBinding(ViewCompat.requireViewById(view, R.id.left_spinner_view), ViewCompat.requireViewById(view, R.id.left_icon_image_view), ViewCompat.requireViewById(view, R.id.title_text_view), ViewCompat.requireViewById(view, R.id.center_spinner_view), ViewCompat.requireViewById(view, R.id.right_icon_image_view), ViewCompat.requireViewById(view, R.id.right_spinner_view))
    }
}
