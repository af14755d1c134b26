package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.R
import com.syrino.android.features.settings.fragments.BaseSettingsFragment

/** Onboarding's plan step. */
class InternalPlanSelectionFragment : BaseSettingsFragment<InternalPlanSelectionFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.select_a_plan)
    }

    /** While a row of plans scrolls sideways the body must not take the touch (false), and takes it again after (true). */
    fun toggleBodyTouchIntercept(intercept: Boolean) {
        bodyComponents.firstOrNull()?.takeIf { it.hasView }?.rootView?.parent?.requestDisallowInterceptTouchEvent(!intercept)
    }
}
