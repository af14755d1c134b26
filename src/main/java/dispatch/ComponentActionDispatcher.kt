package dispatch

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.ProgressButtonComponent
import java.io.Serializable

/** Runs a component's click work; [kind] is the caller's case (9: a progress button, unless busy or disabled). */
class ComponentActionDispatcher(private val target: Any, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        val model = (target as ProgressButtonComponent).model
        if (!model.isBusy && model.isEnabled) model.onClickHandler?.accept(model)
    }
}
