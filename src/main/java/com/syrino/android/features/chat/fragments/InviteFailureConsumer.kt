package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import java.io.Serializable

/** Invites could not be sent: [button] (busy while they were) takes clicks again and the error shows. [kind] is the caller's case (1: speakers). */
class InviteFailureConsumer(private val button: ButtonGutterModel, private val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        button.markIdle()
        ToastUtil.showError(error)
    }
}
