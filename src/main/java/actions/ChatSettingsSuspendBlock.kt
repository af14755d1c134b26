package actions

import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Saves the member's private chat setting on the server; returns once the server has answered (a failure shows, SettingsClickConsumer 25). */
class ChatSettingsSuspendBlock {
    suspend operator fun invoke() = suspendCancellableCoroutine { cont ->
        NetworkPresenter.send(null, "PATCH", "users/me", mapOf("privateChatEnabled" to User.current().privateChatEnabled),
            { cont.resume(Unit) }, { SettingsClickConsumer(25).accept(it); cont.resume(Unit) })
    }
}
