package com.syrino.android.features.onboarding.external.screens.forgotpassword

import androidx.lifecycle.ViewModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding

/** Model behind external onboarding's "password sent" alert: once it is read the run goes on to its next screen (sign-in). */
class ExternalAlertPasswordSentFragmentModel : ViewModel() {
    fun goForward() = ExternalOnboarding.navigator.currentStrategy.goForward()
}
