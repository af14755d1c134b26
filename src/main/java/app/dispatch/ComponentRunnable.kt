package app.dispatch

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.LegacyButtonComponent
import java.io.Serializable

/**
 * What runs once the work a button started is done; [kind] says which. Kinds 2 (the purchases or billing step is
 * processed) and 3 (an event's action has answered) return the [target] button, marked busy by its click, to idle.
 */
class ComponentRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            2, 3 -> (target as LegacyButtonComponent).model.markIdle()
        }
    }
}
