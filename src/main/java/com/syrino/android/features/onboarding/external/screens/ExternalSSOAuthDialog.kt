package com.syrino.android.features.onboarding.external.screens

import android.content.Intent
import com.syrino.android.ui.dialogs.BaseContainerDialog

/**
 * Stand-in for the SSO sign-in dialog. It closes with its return intent, which tells whether sign-in succeeded
 * and carries the MUAT; no sign-in runs here, so it closes without one (not signed in).
 */
class ExternalSSOAuthDialog : BaseContainerDialog() {
    companion object {
        const val EXTRA_SUCCESS = "sso_success"
        const val EXTRA_MUAT = "muat"

        /** The MUAT the dialog handed back, or "" when there is none. */
        @JvmStatic
        fun parseMuatToken(data: Intent?): String = data?.getStringExtra(EXTRA_MUAT) ?: ""

        @JvmStatic
        fun isSuccessfulResult(data: Intent?) = data?.getBooleanExtra(EXTRA_SUCCESS, false) == true

        @JvmStatic
        fun onAuthFinished(dialog: ExternalSSOAuthDialog) = dialog.dismiss()
    }
}
