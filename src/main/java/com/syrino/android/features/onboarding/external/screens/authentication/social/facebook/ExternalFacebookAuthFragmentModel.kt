/*
 * Sets the authInProgress flag inherited from the base model; this model keeps no pending flag of
 * its own.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.social.facebook

import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel

/** Model behind the sign-in with a Facebook account. */
class ExternalFacebookAuthFragmentModel : BaseExternalSocialAuthFragmentModel() {
    fun setAuthorizationPending(pending: Boolean) {
        authInProgress = pending
    }
}
