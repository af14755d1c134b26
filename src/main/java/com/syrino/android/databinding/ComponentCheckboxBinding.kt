/*
 * Holds a check box and the separate text view beside it, both found by ID.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_checkbox.xml. */
class ComponentCheckboxBinding private constructor(
    val checkbox: CheckBox,
    val checkboxText: TextView,
) {
    companion object {
        /**
         * Throws if either is missing; the lookups run once per bind.
         */
        @JvmStatic
        fun bind(view: View) = ComponentCheckboxBinding(ViewCompat.requireViewById(view, R.id.checkbox), ViewCompat.requireViewById(view, R.id.checkbox_text))
    }
}
