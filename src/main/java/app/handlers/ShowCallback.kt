package app.handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The page a button opened has loaded (kind 0) or failed to (kind 1): either way the button is no longer busy. */
class ShowCallback(private val model: BaseComponentModel<*>, private val kind: Int) : MNAction {
    override fun runThrows() {
        model.markBusy(false)
    }
}
