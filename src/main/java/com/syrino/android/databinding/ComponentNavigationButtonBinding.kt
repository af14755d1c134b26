/*
 * Holds the icon, title, subtitle, chevron and progress bar of a navigation button, each found by
 * ID when bind runs.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_navigation_button.xml. */
class ComponentNavigationButtonBinding private constructor(
    val iconImageView: ImageView,
    val titleTextView: TextView,
    val subtitleTextView: TextView,
    val chevronImageView: ImageView,
    val spinnerView: ProgressBar,
) {
    companion object {
        /**
         * Icon and chevron are both ImageView, and title and subtitle are both TextView, so
         * argument order matters; a missing ID throws.
         */
        @JvmStatic
        fun bind(view: View) = ComponentNavigationButtonBinding(ViewCompat.requireViewById(view, R.id.icon_image_view), ViewCompat.requireViewById(view, R.id.title_text_view), ViewCompat.requireViewById(view, R.id.subtitle_text_view), ViewCompat.requireViewById(view, R.id.chevron_image_view), ViewCompat.requireViewById(view, R.id.spinner_view))
    }
}
