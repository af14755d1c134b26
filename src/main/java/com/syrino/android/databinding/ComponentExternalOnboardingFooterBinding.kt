/*
 * Keeps two views from the footer, a linear layout and a frame layout, both for the action button
 * and found by ID.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_external_onboarding_footer.xml. */
class ComponentExternalOnboardingFooterBinding private constructor(
    val actionButtonLayout: LinearLayout,
    val actionButton: FrameLayout,
) {
    companion object {
        /**
         * Either missing ID makes bind throw.
         */
        @JvmStatic
        fun bind(view: View) = ComponentExternalOnboardingFooterBinding(ViewCompat.requireViewById(view, R.id.action_button_layout), ViewCompat.requireViewById(view, R.id.action_button))
    }
}
