package app.signup

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import java.io.Serializable

/** The account was made: external onboarding goes on to the run's next screen. */
class SignUpCompletion(val kind: Int) : MNAction, Serializable {
    override fun runThrows() = ExternalOnboarding.navigator.currentStrategy.goForward()
}
