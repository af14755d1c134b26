package com.syrino.android.features.profile.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.CommandError

/** How the extra profile data (beyond the person itself) stands: loaded, or failed with a way to retry. */
sealed class SupplementalDataState {
    object Success : SupplementalDataState()

    class Error(val error: CommandError, val retryAction: MNAction) : SupplementalDataState()
}
