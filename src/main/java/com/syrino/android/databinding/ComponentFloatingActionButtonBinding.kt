/*
 * Wraps the Material floating action button found by ID in the bound layout.
 */
package com.syrino.android.databinding

import android.view.View
import androidx.core.view.ViewCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.syrino.android.R

/** The views of layout/component_floating_action_button.xml. */
class ComponentFloatingActionButtonBinding private constructor(
    val floatingActionButton: FloatingActionButton,
) {
    companion object {
        /**
         * Throws if floating_action_button is missing; the view is looked up once, here.
         */
        @JvmStatic
        fun bind(view: View) = ComponentFloatingActionButtonBinding(ViewCompat.requireViewById(view, R.id.floating_action_button))
    }
}
