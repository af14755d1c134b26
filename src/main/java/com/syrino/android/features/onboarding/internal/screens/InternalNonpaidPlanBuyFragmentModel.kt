package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil

/** Model behind onboarding's step that joins a bundle needing no payment. */
class InternalNonpaidPlanBuyFragmentModel : BaseInternalOnboardingFragmentModel() {
    /** Joining failed: the error shows, and [onDismiss] runs once it is closed. */
    fun handleBuyError(error: CommandError, fragment: MBFragment, onDismiss: MNAction) = DialogUtil.showError(error, onDismiss)
}
