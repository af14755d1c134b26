package app.velnetor

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.AccordionHostComponent

/** Runs once an accordion's children show: the host is marked expanded. [kind]: the caller's case. */
class ExpandCallback(private val host: AccordionHostComponent, private val kind: Int) : MNAction {
    override fun runThrows() {
        host.model.isExpanded = true
    }
}
