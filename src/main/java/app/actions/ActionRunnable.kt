package app.actions

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/**
 * A purchase step to run later; [kind] says which. Kinds 26 and 27 end a wallet purchase (the legacy and the current
 * confirmation [screen]): [target] is the completion that returns the confirm [model] to idle.
 */
class ActionRunnable(val target: Any?, val model: Any?, val kind: Int, val screen: Any?) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            26, 27 -> (target as MNAction).run()
        }
    }
}
