package app.actions4

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import java.io.Serializable

/** Handed out with a button marked busy: running it turns the button idle again. [kind]: the caller's case. */
class ButtonStateAction(private val model: BaseComponentModel<*>, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        model.markIdle()
    }
}
