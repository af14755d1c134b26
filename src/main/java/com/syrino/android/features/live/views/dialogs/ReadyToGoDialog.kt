package com.syrino.android.features.live.views.dialogs

import androidx.fragment.app.DialogFragment
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.models.utils.ToastUtil

/** Shown while the member's meeting is being got ready: it closes when the meeting is joined, or shows why it was not. */
class ReadyToGoDialog : DialogFragment() {
    val errorCallback = lazy {
        MNConsumer<CommandError> {
            dismissAllowingStateLoss()
            ToastUtil.showError(it)
        }
    }
    val successCallback = lazy { MNConsumer<ChimeMeetingData> { dismissAllowingStateLoss() } }
}
