/*
 * Reacts to a dialog dismissal in one of two modes, fixed by the constructor used: kind 0 from the
 * flag constructor and kind 1 from the credentials constructor. In kind 0 it runs onSuccess unless
 * the failure flag is set while the success flag is not. In kind 1 it reads the SSO result and
 * token from the dismissal Intent. On success it switches the stored credentials over to that
 * token and runs onSuccess; otherwise it passes CommandError.ssoFailure() to onFailure. Fields
 * that a mode does not use stay null.
 */
package app.feed.actions

import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthDialog
import kotlin.jvm.internal.Ref
import timber.log.Timber

class SsoDismissListener: OnDialogDismissListener {
    private var onSuccess: MNAction
    private var onFailure: MNConsumer<Any?>? = null
    private var failedFlag: Ref.BooleanRef? = null
    private var successFlag: Ref.BooleanRef? = null
    private var credentials: ExternalUserCredentials? = null
    private var kind = 0

    constructor(
        successFlag: Ref.BooleanRef,
        failedFlag: Ref.BooleanRef,
        onSuccess: MNAction
    ) {
        this.onSuccess = onSuccess
        this.successFlag = successFlag
        this.failedFlag = failedFlag
    }

    constructor(
        credentials: ExternalUserCredentials,
        onSuccess: MNAction,
        onFailure: MNConsumer<Any?>
    ) {
        this.kind = 1

        this.onFailure = onFailure
        this.onSuccess = onSuccess
        this.credentials = credentials
    }

    override fun onDismiss(data: Intent?) {
        when (kind) {
            0 -> {
                // Example: success false and failed false runs onSuccess, success false and failed
                // true does not, and success true always runs it.
                if (successFlag!!.element || !failedFlag!!.element) {
                    MNCallback.safeInvoke(onSuccess)
                }
            }
            else -> {
                val muat = ExternalSSOAuthDialog.parseMuatToken(data)

                //Did we SSO?
                if (ExternalSSOAuthDialog.isSuccessfulResult(data) && muat!!.length > 0) {
                    Timber.d("SSO Authorization Successful")

                    // The email, password and external credentials are all cleared before the
                    // token is stored on the same credentials object.
                    credentials!!.clearEmail()
                    credentials!!.clearPassword()
                    credentials!!.clearExternalCredentials()
                    credentials!!.mobileUserAccessToken = muat

                    MNCallback.safeInvoke(onSuccess)
                } else {
                    Timber.w("SSO Authorization Failed")

                    // The extra warning is logged only for an empty token, and the failure
                    // callback runs in either case.
                    if (muat!!.length == 0) {
                        Timber.w("SSO Authorization Missing MUAT!")
                    }

                    MNCallback.safeInvoke(
                        onFailure,
                        CommandError.ssoFailure()
                    )
                }
            }
        }
    }
}
