package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.component.fancyspinner.FancySpinnerComponent
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.features.settings.fragments.BaseSettingsFragment

/** External onboarding's step that joins a bundle needing no payment: a spinner that turns into a check once joined. */
class ExternalNonpaidPlanBuyFragment : BaseSettingsFragment<ExternalNonpaidPlanBuyFragment>() {
    val spinnerComponent = FancySpinnerComponent(FancySpinnerModel())

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.joining_plan)
        addBodyComponent(spinnerComponent)
    }
}
