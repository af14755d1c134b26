package com.syrino.android.features.web3.screens

import androidx.lifecycle.ViewModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

/** Model behind external onboarding's wallet confirmation: once the wallet is connected the run goes on to its next screen. */
class ExternalWalletConfirmationModel : ViewModel() {
    fun goForward() = ExternalOnboarding.navigator.currentStrategy.goForward()

    /** Onboarding starts over with [strategy] (another plan, say). */
    fun beginStrategy(strategy: ExternalOnboardingStrategy) = ExternalOnboarding.navigator.beginStrategy(strategy)
}
