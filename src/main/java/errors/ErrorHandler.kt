package errors

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

/** Shows a failed request's error; [kind] is the caller's case (10: a search result's post could not be opened). */
class ErrorHandler(private val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) = ToastUtil.showError(error)
}
