/*
 * Holds a FrameLayout root with a RecyclerView and an empty-state TextView beneath it.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R

/** The views of layout/component_recycler.xml. */
class ComponentRecyclerBinding private constructor(
    val root: FrameLayout,
    val recyclerView: RecyclerView,
    val emptyStateTextView: TextView,
) {
    companion object {
        /**
         * The root cast is evaluated first, so a root of another type throws ClassCastException
         * before any id lookup. After that, each missing id throws from requireViewById.
         */
        @JvmStatic
        fun bind(view: View) = ComponentRecyclerBinding(view as FrameLayout, ViewCompat.requireViewById(view, R.id.recycler_view), ViewCompat.requireViewById(view, R.id.empty_state_text_view))
    }
}
