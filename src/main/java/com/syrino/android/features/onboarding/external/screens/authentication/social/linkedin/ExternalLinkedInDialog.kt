package com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin

import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.BaseContainerDialog
import com.syrino.android.ui.utils.DialogUtil

/** The dialog LinkedIn sign-in runs in (see [LinkedInAuthHandler]); no sign-in service is reached here. */
class ExternalLinkedInDialog : BaseContainerDialog() {
    companion object {
        /** Sign-in failed: [dialog] closes and [error] is shown. */
        @JvmStatic
        fun showError(dialog: BaseContainerDialog, error: CommandError) {
            dialog.dismiss()
            DialogUtil.showError(error)
        }
    }
}
