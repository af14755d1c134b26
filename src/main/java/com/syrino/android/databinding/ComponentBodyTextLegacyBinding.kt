package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.syrino.android.R

/** The views of layout/component_body_text_legacy.xml. */
class ComponentBodyTextLegacyBinding private constructor(
    val root: FrameLayout,
    val bodyTextView: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentBodyTextLegacyBinding(view as FrameLayout, view.findViewById(R.id.body_text_view))

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ComponentBodyTextLegacyBinding {
            val view = inflater.inflate(R.layout.component_body_text_legacy, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
