/*
 * Holds the single text view found under the bound layout.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_body_text_legacy.xml. */
class ComponentBodyTextLegacyBinding private constructor(
    val bodyTextView: TextView,
) {
    companion object {
        /**
         * requireViewById throws instead of returning null when the ID is absent.
         */
        @JvmStatic
        fun bind(view: View) = ComponentBodyTextLegacyBinding(ViewCompat.requireViewById(view, R.id.body_text_view))
    }
}
