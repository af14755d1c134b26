/*
 * Holds the label and value TextViews of one settings row. Both are required by id under the view
 * handed to bind.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_settings_label.xml. */
class ComponentSettingsLabelBinding private constructor(
    val labelTextView: TextView,
    val valueTextView: TextView,
) {
    companion object {
        /**
         * The label is looked up first, and a missing id throws IllegalArgumentException from
         * requireViewById.
         */
        @JvmStatic
        fun bind(view: View) = ComponentSettingsLabelBinding(ViewCompat.requireViewById(view, R.id.label_text_view), ViewCompat.requireViewById(view, R.id.value_text_view))
    }
}
