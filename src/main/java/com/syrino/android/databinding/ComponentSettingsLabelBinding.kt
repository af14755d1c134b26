package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R

/** The views of layout/component_settings_label.xml. */
class ComponentSettingsLabelBinding private constructor(
    val root: LinearLayout,
    val labelTextView: TextView,
    val valueTextView: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentSettingsLabelBinding(view as LinearLayout, view.findViewById(R.id.label_text_view), view.findViewById(R.id.value_text_view))

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ComponentSettingsLabelBinding {
            val view = inflater.inflate(R.layout.component_settings_label, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
