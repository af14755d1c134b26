package actions

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.settings.fragments.SettingsPrivateChatFragment
import com.syrino.android.data.models.User
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Saves the member's private chat setting on the server; returns once the server has answered (a failure shows, SettingsClickConsumer 25, and the change is dropped: the setting and its screen go back). */
class ChatSettingsSuspendBlock {
    suspend operator fun invoke() = suspendCancellableCoroutine { cont ->
        val enabled = User.current().privateChatEnabled
        NetworkPresenter.send(null, "PATCH", "users/me", mapOf("privateChatEnabled" to enabled), { cont.resume(Unit) }, {
            User.current().privateChatEnabled = !enabled
            (FragmentNavigator.shownFragment() as? SettingsPrivateChatFragment)?.refresh()
            SettingsClickConsumer(25).accept(it); cont.resume(Unit)
        })
    }
}
