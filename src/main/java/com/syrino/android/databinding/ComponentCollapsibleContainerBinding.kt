/*
 * Binds a header row with its title and chevron, and the container for expanded content, each
 * looked up by ID under the bound view.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_collapsible_container.xml. */
class ComponentCollapsibleContainerBinding private constructor(
    val collapsibleHeader: LinearLayout,
    val collapsibleTitle: TextView,
    val collapsibleChevron: ImageView,
    val expandedContainer: LinearLayout,
) {
    companion object {
        /**
         * The lookups must follow the constructor's order: header, title, chevron, container; a
         * missing ID throws.
         */
        @JvmStatic
        fun bind(view: View) = ComponentCollapsibleContainerBinding(ViewCompat.requireViewById(view, R.id.collapsible_header),
            ViewCompat.requireViewById(view, R.id.collapsible_title), ViewCompat.requireViewById(view, R.id.collapsible_chevron),
            ViewCompat.requireViewById(view, R.id.expanded_container))
    }
}
