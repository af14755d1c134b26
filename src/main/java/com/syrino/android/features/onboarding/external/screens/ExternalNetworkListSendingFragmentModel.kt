package com.syrino.android.features.onboarding.external.screens

import androidx.lifecycle.MutableLiveData
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel

/** Model behind the step that emails the member the list of their networks: [isSent] turns true once the server sent it. */
class ExternalNetworkListSendingFragmentModel : BaseExternalOnboardingComponentFragmentModel() {
    val isSent = MutableLiveData(false)
}
