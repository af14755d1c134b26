package app.velnetor

import com.syrino.android.ui.components.todo.base.BaseComponent
import kotlinx.coroutines.delay

/** A parallel task that ends once [component] is no longer busy. [kind]: the caller's case. */
class WaitForIdleTask(private val component: BaseComponent<*, *>, private val kind: Int) : suspend () -> Unit {
    override suspend fun invoke() {
        while (component.model.isBusy) delay(50)
    }
}
