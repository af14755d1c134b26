package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.R

/** The views of layout/component_tag.xml. */
class ComponentTagBinding private constructor(
    val root: LinearLayout,
    val tagContainer: LinearLayout,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentTagBinding(view as LinearLayout, view.findViewById(R.id.tag_container))

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ComponentTagBinding {
            val view = inflater.inflate(R.layout.component_tag, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
