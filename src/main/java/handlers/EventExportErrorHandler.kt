package handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/** An event's export could not be fetched: the loading dialog closes and the error shows. [kind] is the caller's case. */
class EventExportErrorHandler(private val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        LoadingDialog.close()
        ToastUtil.showError(error)
    }
}
