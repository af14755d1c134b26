package app.errors

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import java.io.Serializable

/** Retries after a failed load: the screen showing the error loads again. [kind]: the caller's case. */
class ErrorRetryAction(private val kind: Int) : MNAction, Serializable {
    override fun runThrows() = FragmentNavigator.getCurrentFragment().updateViewWhenReady()
}
