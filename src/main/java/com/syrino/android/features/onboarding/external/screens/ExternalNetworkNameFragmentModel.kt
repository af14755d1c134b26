package com.syrino.android.features.onboarding.external.screens

import androidx.lifecycle.ViewModel
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Model behind the step naming a new network: the name field, the footer's Next, and the run it moves on. */
class ExternalNetworkNameFragmentModel(val handler: SubscriptionHandler) : ViewModel() {
    val nameInput = EditModel()
    var footerModel: ExternalOnboardingFooterModel? = null
    val strategy get() = ExternalOnboarding.navigator.currentStrategy

    fun goForward() = strategy.goForward()
}
