package actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Result handler of work started from a busy button: the button turns idle, and an error (null on
 * success) is shown. [kind]: the caller's case.
 */
class BusyErrorHandler(private val model: BaseComponentModel<*>, private val kind: Int) : MNConsumer<CommandError?>, Serializable {
    override fun acceptThrows(error: CommandError?) {
        model.markIdle()
        if (error != null) DialogUtil.showError(error)
    }
}
