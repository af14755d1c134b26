package com.syrino.android.features.onboarding.internal.screens

import app.onboarding2.PlanSelectionAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.settings.fragments.BaseSettingsFragment

/** Onboarding's plan step: the bundles on offer (PlanSelectionAction loads them), one line each. */
class InternalPlanSelectionFragment : BaseSettingsFragment<InternalPlanSelectionFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.select_a_plan)
        PlanSelectionAction(this, 0).accept(MNConsumer<Any?> { (it as List<*>).forEach { b -> addText((b as BundleData).name) } })
    }

    /** While a row of plans scrolls sideways the body must not take the touch (false), and takes it again after (true). */
    fun toggleBodyTouchIntercept(intercept: Boolean) {
        bodyComponents.firstOrNull()?.takeIf { it.hasView }?.rootView?.parent?.requestDisallowInterceptTouchEvent(!intercept)
    }
}
