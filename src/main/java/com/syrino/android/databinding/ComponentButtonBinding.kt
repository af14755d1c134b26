/*
 * Pairs a button with the progress bar from the same layout, both found by ID when bind runs.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_button.xml. */
class ComponentButtonBinding private constructor(
    val button: Button,
    val spinnerView: ProgressBar,
) {
    companion object {
        /**
         * Throws if either view is missing.
         */
        @JvmStatic
        fun bind(view: View) = ComponentButtonBinding(ViewCompat.requireViewById(view, R.id.button), ViewCompat.requireViewById(view, R.id.spinner_view))
    }
}
