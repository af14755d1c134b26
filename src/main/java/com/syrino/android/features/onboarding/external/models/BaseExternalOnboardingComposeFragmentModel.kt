package com.syrino.android.features.onboarding.external.models

import androidx.lifecycle.ViewModel

/** Model behind an external onboarding screen drawn in Compose: the run it is part of, and the screen it was shown for. */
open class BaseExternalOnboardingComposeFragmentModel : ViewModel() {
    val strategy get() = ExternalOnboarding.navigator.currentStrategy
    val strategyType get() = ExternalOnboarding.navigator.strategy
    /** The run's screen when this screen was shown. */
    val screen = strategy.currentScreenType
}
