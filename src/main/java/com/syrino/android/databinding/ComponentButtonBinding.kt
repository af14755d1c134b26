package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.syrino.android.R

/** The views of layout/component_button.xml. */
class ComponentButtonBinding private constructor(
    val root: LinearLayout,
    val button: Button,
    val spinnerView: ProgressBar,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentButtonBinding(view as LinearLayout, view.findViewById(R.id.button), view.findViewById(R.id.spinner_view))

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ComponentButtonBinding {
            val view = inflater.inflate(R.layout.component_button, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
