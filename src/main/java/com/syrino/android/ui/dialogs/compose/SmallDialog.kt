package com.syrino.android.ui.dialogs.compose

import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.dialogs.SmallDialogBuilder

/** The app's small dialog. */
class SmallDialog {
    companion object {
        /** A failed request's message (a generic text when none), with OK to close it. */
        @JvmStatic
        fun showError(error: CommandError) =
            showError(MNString.fromString(error.message ?: MBApplication.context.getString(R.string.core_error_generic)))

        /** [message] as an error, with OK to close it. */
        @JvmStatic
        fun showError(message: MNString) = AppUtil.runOnUiThread {
            SmallDialogBuilder()
                .withTitle(R.string.core_error_title)
                .withSubtitle(message)
                .withGutter(ActionWithTitle(android.R.string.ok))
                .show()
        }
    }
}
