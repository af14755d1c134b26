/*
 * Holds the top and bottom FrameLayouts of a vertical split, in which callers place content. Both
 * are required by id under the given view.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_split_container_vertical.xml. */
class ComponentSplitContainerVerticalBinding private constructor(val splitContainerTop: FrameLayout, val splitContainerBottom: FrameLayout) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentSplitContainerVerticalBinding(
            ViewCompat.requireViewById(view, R.id.split_container_top), ViewCompat.requireViewById(view, R.id.split_container_bottom))
    }
}
