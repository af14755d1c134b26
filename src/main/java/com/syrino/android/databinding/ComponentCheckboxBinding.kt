package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R

/** The views of layout/component_checkbox.xml. */
class ComponentCheckboxBinding private constructor(
    val root: LinearLayout,
    val checkbox: CheckBox,
    val checkboxText: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentCheckboxBinding(view as LinearLayout, view.findViewById(R.id.checkbox), view.findViewById(R.id.checkbox_text))

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ComponentCheckboxBinding {
            val view = inflater.inflate(R.layout.component_checkbox, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
