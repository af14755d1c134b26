package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R

/** The views of layout/component_recycler.xml. */
class ComponentRecyclerBinding private constructor(
    val root: FrameLayout,
    val recyclerView: RecyclerView,
    val emptyStateTextView: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentRecyclerBinding(view as FrameLayout, view.findViewById(R.id.recycler_view), view.findViewById(R.id.empty_state_text_view))

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ComponentRecyclerBinding {
            val view = inflater.inflate(R.layout.component_recycler, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
