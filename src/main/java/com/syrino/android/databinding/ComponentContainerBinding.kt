package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.syrino.android.R

/** The views of layout/component_container.xml. */
class ComponentContainerBinding private constructor(
    val root: FrameLayout,
    val container: LinearLayout,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentContainerBinding(view as FrameLayout, view.findViewById(R.id.container))

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ComponentContainerBinding {
            val view = inflater.inflate(R.layout.component_container, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
