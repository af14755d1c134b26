package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_split_container.xml. */
class ComponentSplitContainerBinding private constructor(val root: LinearLayout, val splitContainerLeft: FrameLayout, val splitContainerRight: FrameLayout) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentSplitContainerBinding(view as LinearLayout,
            ViewCompat.requireViewById(view, R.id.split_container_left), ViewCompat.requireViewById(view, R.id.split_container_right))
    }
}
