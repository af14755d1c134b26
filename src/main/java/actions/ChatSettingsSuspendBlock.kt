package actions

import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import timber.log.Timber

/** Saves the member's private chat setting on the server; returns once the server has answered. */
class ChatSettingsSuspendBlock {
    suspend operator fun invoke() = suspendCancellableCoroutine { cont ->
        NetworkPresenter.send(null, "PATCH", "users/me", mapOf("privateChatEnabled" to User.current().privateChatEnabled),
            { cont.resume(Unit) }, { Timber.e("Could not update private chat settings: ${it.message}"); cont.resume(Unit) })
    }
}
