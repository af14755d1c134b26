package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.syrino.android.R

/** The views of layout/component_floating_action_button.xml. */
class ComponentFloatingActionButtonBinding private constructor(
    val root: FrameLayout,
    val floatingActionButton: FloatingActionButton,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentFloatingActionButtonBinding(view as FrameLayout, ViewCompat.requireViewById(view, R.id.floating_action_button))
    }
}
