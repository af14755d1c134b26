package com.syrino.android.ui.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/**
 * Error handler of a request started from a busy button: the button turns idle again and the error
 * is shown. [kind] is the caller's case number, logged with the error.
 */
class BusyToggleCallback(private val model: LegacyButtonModel, private val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        Timber.d("Request failed (%d): %s", kind, error.message)
        model.markIdle()
        DialogUtil.showError(error)
    }
}
