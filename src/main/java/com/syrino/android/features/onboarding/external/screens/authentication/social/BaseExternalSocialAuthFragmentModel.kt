package com.syrino.android.features.onboarding.external.screens.authentication.social

import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel

/** Model behind a sign-in with another service's account: [authInProgress] while that service is asked. */
open class BaseExternalSocialAuthFragmentModel : BaseExternalOnboardingComponentFragmentModel() {
    var authInProgress = false
}
