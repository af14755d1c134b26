package runnables

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel
import java.io.Serializable

/** A step run later on [target], chosen by [kind]. Kind 28: the password-sent alert was read; onboarding goes on to sign-in. */
class IndexedRunnable(private val target: Any, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            28 -> (target as ExternalAlertPasswordSentFragmentModel).goForward()
        }
    }
}
