package com.syrino.android.features.onboarding.external.screens.authentication.signup

import androidx.lifecycle.ViewModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.ui.utils.DialogUtil

/** Model behind external onboarding's sign-up screen, and the onboarding run it moves on. */
class ExternalSignUpFragmentModel : ViewModel() {
    val strategy get() = ExternalOnboarding.navigator.currentStrategy

    /** The member's account is made: [onDone] runs, then the run's next screen shows. */
    fun onComplete(onDone: MNAction) {
        onDone.run()
        strategy.goForward()
    }

    /** Makes the member's account from the credentials given; once made, [onDone] runs and the run goes on (see [onComplete]). */
    fun submit(onDone: MNAction) = with(ExternalOnboarding.userCredentials) {
        NetworkPresenter.send(this@ExternalSignUpFragmentModel, "POST", "users", mapOf("email" to email, "password" to password,
            "firstName" to firstName, "lastName" to lastName, "inviteToken" to inviteToken), MNAction { onComplete(onDone) }, MNConsumer { DialogUtil.showError(it) })
    }
}
