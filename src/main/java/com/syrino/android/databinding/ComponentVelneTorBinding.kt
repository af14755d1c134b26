/*
 * Holds a FrameLayout root and the RecyclerView inside it. bind casts the root and looks the list
 * up by id.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R

/** The views of layout/component_velne_tor.xml. */
class ComponentVelneTorBinding private constructor(
    val root: FrameLayout,
    val recyclerView: RecyclerView,
) {
    companion object {
        /**
         * A root of another type throws ClassCastException before the recycler_view lookup. A
         * missing id throws from requireViewById.
         */
        @JvmStatic
        fun bind(view: View) = ComponentVelneTorBinding(view as FrameLayout, ViewCompat.requireViewById(view, R.id.recycler_view))
    }
}
