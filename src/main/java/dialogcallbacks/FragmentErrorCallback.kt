package dialogcallbacks

import androidx.fragment.app.Fragment
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import java.io.Serializable

/** Runs when an error shown over [fragment] is dismissed; [kind] 1: the forgot-password step goes back to its prompt. */
class FragmentErrorCallback(private val fragment: Fragment, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            1 -> ExternalOnboarding.navigator.currentStrategy.goBack()
        }
    }
}
