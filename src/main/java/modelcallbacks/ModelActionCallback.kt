package modelcallbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel

/** Runs when [model]'s sign-up is done ([kind] 0): the account is made, so the typed password is not kept. */
class ModelActionCallback(private val model: ExternalSignUpFragmentModel, private val kind: Int) : MNAction {
    override fun runThrows() = ExternalOnboarding.userCredentials.clearPassword()
}
