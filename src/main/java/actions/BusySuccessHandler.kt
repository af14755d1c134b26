package actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import java.io.Serializable

/** Success handler of work started from a busy button: the button turns idle. [kind]: the caller's case. */
class BusySuccessHandler(private val model: BaseComponentModel<*>, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        model.markIdle()
    }
}
