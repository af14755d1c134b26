package com.syrino.android.features.onboarding.external.screens

import androidx.lifecycle.ViewModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

/** Model behind the step taking a free (nonpaid) plan: once it is taken the run moves on, or to another run. */
class ExternalNonpaidPlanBuyFragmentModel : ViewModel() {
    val strategy get() = ExternalOnboarding.navigator.currentStrategy

    fun beginStrategy(strategy: ExternalOnboardingStrategy) = ExternalOnboarding.navigator.beginStrategy(strategy)
}
