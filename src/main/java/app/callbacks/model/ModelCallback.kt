package app.callbacks.model

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

/**
 * The end of work started from a busy button ([kind]: the caller's case): as the success action or the error
 * handler, the button turns idle; an error is shown.
 */
class ModelCallback(private val model: ButtonModel, private val kind: Int) : MNAction, MNConsumer<CommandError>, Serializable {
    override fun runThrows() {
        model.markIdle()
    }

    override fun acceptThrows(value: CommandError) {
        model.markIdle()
        ToastUtil.showError(value)
    }
}
