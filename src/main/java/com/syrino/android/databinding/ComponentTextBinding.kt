package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.syrino.android.R

/** The views of layout/component_text.xml. */
class ComponentTextBinding private constructor(
    val root: FrameLayout,
    val textView: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentTextBinding(view as FrameLayout, view.findViewById(R.id.text_view))

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ComponentTextBinding {
            val view = inflater.inflate(R.layout.component_text, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
