/*
 * Holds the percentage label and the progress bar of one poll result row. Both are found by id
 * under the view passed to bind.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_poll_percentage_layout.xml. */
class ComponentPollPercentageLayoutBinding private constructor(val pollPercentageText: TextView, val pollPercentageBar: ProgressBar) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentPollPercentageLayoutBinding(
            ViewCompat.requireViewById(view, R.id.poll_percentage_text), ViewCompat.requireViewById(view, R.id.poll_percentage_bar))
    }
}
