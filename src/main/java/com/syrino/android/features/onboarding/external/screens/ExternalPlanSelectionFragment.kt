package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.features.settings.fragments.BaseSettingsFragment

/** External onboarding's plan step. */
class ExternalPlanSelectionFragment : BaseSettingsFragment<ExternalPlanSelectionFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.select_a_plan)
    }

    /** While a row of plans scrolls sideways the body must not take the touch (false), and takes it again after (true). */
    fun toggleBodyTouchIntercept(intercept: Boolean) {
        bodyComponents.firstOrNull()?.takeIf { it.hasView }?.rootView?.parent?.requestDisallowInterceptTouchEvent(!intercept)
    }
}
