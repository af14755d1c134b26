/*
 * Keeps the one linear layout found by the ID container; bind throws if it is missing.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_container.xml. */
class ComponentContainerBinding private constructor(
    val container: LinearLayout,
) {
    companion object {
        /**
         * The search covers the given view itself and its descendants.
         */
        @JvmStatic
        fun bind(view: View) = ComponentContainerBinding(ViewCompat.requireViewById(view, R.id.container))
    }
}
