/*
 * Binds one step's three icon views, for the indicator, the progress text and the progress
 * indicator, plus its subtitle text, each found by ID.
 */
package com.syrino.android.databinding

import android.view.View
import androidx.core.view.ViewCompat
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IconView

/** The views of layout/component_membership_status_step.xml. */
class ComponentMembershipStatusStepBinding private constructor(
    val indicatorIconView: IconView,
    val progressTextIconView: IconView,
    val progressIndicatorIconView: IconView,
    val subtitleTextView: CustomTextView,
) {
    companion object {
        /**
         * The three IconView lookups must keep the constructor's order, or they compile but land
         * in the wrong fields.
         */
        @JvmStatic
        fun bind(view: View) = ComponentMembershipStatusStepBinding(ViewCompat.requireViewById(view, R.id.indicator_icon_view),
            ViewCompat.requireViewById(view, R.id.progress_text_icon_view), ViewCompat.requireViewById(view, R.id.progress_indicator_icon_view),
            ViewCompat.requireViewById(view, R.id.subtitle_text_view))
    }
}
