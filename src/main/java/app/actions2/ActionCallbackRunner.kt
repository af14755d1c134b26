/*
 * Maps an integer action code to a fixed outcome and delivers it to a consumer. Some codes first
 * close the loading dialog, show a toast, write a debug log, or update session or deep-link state.
 * The value sent varies by code: a Boolean, a wallet provider, a string, a MoreMenuResult, or a
 * session or deep-link result. As an MNAction, its work happens in runThrows, and actionType is
 * fixed when the object is built.
 */
package app.actions2

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDelayed
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.data.constants.DeepLinkState
import com.syrino.android.features.profile.screens.ProfileActionRouter
import com.syrino.android.features.web3.constants.WalletProvider
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber
import java.io.Serializable

/** Runs one of several fixed actions, selected by [actionType], and reports the outcome to [callback]. */
class ActionCallbackRunner(
    @JvmField val actionType: Int,
    @JvmField val callback: MNConsumer<in Any>
) : MNAction, Serializable {

    /**
     * Exactly one branch runs per call, and nothing is returned; the only output is the value
     * passed to callback plus any side effects in that branch.
     */
    override fun runThrows() {
        when (actionType) {
            0 -> MNCallback.safeInvoke(callback, false)
            1 -> callback.accept(false)
            2 -> callback.accept(true)
            3 -> callback.accept(WalletProvider.METAMASK)
            4 -> callback.accept(WalletProvider.WALLET_CONNECT)
            5 -> {
                // The dialog is closed before the callback runs, so the consumer receives its
                // result with the dialog already dismissed.
                LoadingDialog.close()
                MNCallback.safeInvoke(callback, MoreMenuResult.create(1))
            }
            6 -> MNCallback.safeInvoke(callback, "MUTE")
            7 -> {
                LoadingDialog.close()
                // The toast appears before the result is delivered; code 10 below repeats these
                // same three steps.
                ToastUtil.showNeutral(R.string.coming_soon)
                MNCallback.safeInvoke(callback, MoreMenuResult.create(7))
            }
            8 -> {
                LoadingDialog.close()
                MNCallback.safeInvoke(callback, "ARCHIVE")
            }
            // The number given to MoreMenuResult.create is set per branch and is not the action
            // code: for example, code 13 delivers create(11) and code 14 delivers create(6).
            9 -> callback.accept(MoreMenuResult.create(0))
            10 -> {
                LoadingDialog.close()
                ToastUtil.showNeutral(R.string.coming_soon)
                MNCallback.safeInvoke(callback, MoreMenuResult.create(7))
            }
            11 -> callback.accept(false)
            12 -> callback.accept(true)
            13 -> callback.accept(MoreMenuResult.create(11))
            14 -> callback.accept(MoreMenuResult.create(6))
            15 -> callback.accept(MoreMenuResult.create(7))
            16 -> callback.accept(MoreMenuResult.create(12))
            17 -> {
                Timber.d("React Selected")
                MNCallback.safeInvoke(callback, MoreMenuResult.create(13))
            }
            18 -> {
                Timber.d("Reject Action Selected")
                MNCallback.safeInvoke(callback, false)
            }
            19 -> {
                Timber.d("Confirm Action Selected")
                MNCallback.safeInvoke(callback, true)
            }
            20 -> {
                Timber.d("Initial Fetch Complete!")
                MNCallback.safeInvoke(callback, true)
            }
            21 -> MNCallback.safeInvoke(callback, false)
            22 -> MNCallback.safeInvoke(callback, false)
            23 -> MNCallback.safeInvoke(callback, false)
            24 -> {
                Timber.d("Refresh Complete!")
                MNCallback.safeInvoke(callback, true)
            }
            25 -> {
                Timber.d("Terminated User Account Successfully!")
                // Session changes for the current user's id are handled before success is
                // reported, so the consumer reacts to an already updated session.
                AppSession.handleUserSessionChanges(AppSession.user.id)
                MNCallback.safeInvoke(callback, AppSessionResult.success())
            }
            26 -> callback.accept(AppSessionResult.success())
            27 -> {
                // The callback gets true as soon as run() returns, without any outcome from the
                // router being checked.
                MNDelayed(500L, ProfileActionRouter(29)).run()
                MNCallback.safeInvoke(callback, true)
            }
            else -> {
                Timber.d("Deep Link (Deferred) Endpoint Executed Successfully")
                DeepLinkManager.setDeepLinkState(DeepLinkState.READY)
                LoadingDialog.close()
                MNCallback.safeInvoke(callback, DeepLinkResult.success())
            }
        }
    }
}
