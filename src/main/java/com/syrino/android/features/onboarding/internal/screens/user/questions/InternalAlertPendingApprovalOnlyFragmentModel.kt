package com.syrino.android.features.onboarding.internal.screens.user.questions

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel

/** Model behind the alert that the member's answers wait for the hosts' approval: its button moves the run on. */
class InternalAlertPendingApprovalOnlyFragmentModel : BaseInternalOnboardingFragmentModel() {
    companion object {
        @JvmStatic
        fun handleAction(model: InternalAlertPendingApprovalOnlyFragmentModel) = InternalOnboarding.navigator.currentStrategy.goForward()
    }
}
