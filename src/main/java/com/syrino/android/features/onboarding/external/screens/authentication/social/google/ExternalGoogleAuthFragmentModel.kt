package com.syrino.android.features.onboarding.external.screens.authentication.social.google

import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel

/** Model behind sign-in with a Google account: [authorizationPending] while Google is asked. */
class ExternalGoogleAuthFragmentModel : BaseExternalSocialAuthFragmentModel() {
    var authorizationPending = false
}
