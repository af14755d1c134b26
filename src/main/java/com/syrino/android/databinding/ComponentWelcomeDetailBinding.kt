/*
 * Holds the title, detail text and close button of the welcome detail layout. All three are
 * required by id under the given view.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_welcome_detail.xml. */
class ComponentWelcomeDetailBinding private constructor(val titleTextView: TextView, val detailTextView: TextView, val closeButton: Button) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentWelcomeDetailBinding(ViewCompat.requireViewById(view, R.id.title_text_view),
            ViewCompat.requireViewById(view, R.id.detail_text_view), ViewCompat.requireViewById(view, R.id.close_button))
    }
}
