package com.syrino.android.features.onboarding.external.screens.authentication.signup

import androidx.lifecycle.ViewModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding

/** Model behind external onboarding's sign-up screen, and the onboarding run it moves on. */
class ExternalSignUpFragmentModel : ViewModel() {
    val strategy get() = ExternalOnboarding.navigator.currentStrategy

    /** The member's account is made: [onDone] runs, then the run's next screen shows. */
    fun onComplete(onDone: MNAction) {
        onDone.run()
        strategy.goForward()
    }
}
