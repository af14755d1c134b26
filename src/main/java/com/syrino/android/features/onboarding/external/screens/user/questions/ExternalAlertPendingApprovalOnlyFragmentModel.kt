package com.syrino.android.features.onboarding.external.screens.user.questions

import androidx.lifecycle.ViewModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding

/** Model behind external onboarding's alert that the hosts have yet to approve the member: the run then goes on past it. */
class ExternalAlertPendingApprovalOnlyFragmentModel : ViewModel() {
    fun goForward() = ExternalOnboarding.navigator.currentStrategy.goForward()

    companion object {
        @JvmStatic
        fun handlePendingApproval(model: ExternalAlertPendingApprovalOnlyFragmentModel) = model.goForward()
    }
}
