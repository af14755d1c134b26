package com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin

import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel

/** Model behind sign-in with a LinkedIn account: [authorizationPending] while LinkedIn is asked. */
class ExternalLinkedInAuthFragmentModel : BaseExternalSocialAuthFragmentModel() {
    var authorizationPending = false
}
