/*
 * Wraps an inner consumer together with a url, and the order of constructor arguments selects the
 * branch. Branch 0 closes the loading dialog, passes true on and then opens the url in a browser.
 * Branch 1 clears RegistrationIntentService.sInitialized, retries registration with the url and
 * passes on the CommandError, which may be null.
 */
package app.actions2

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.ui.dialogs.LoadingDialog

import java.io.Serializable

class UrlLaunchConsumer private constructor(
    private val consumer: MNConsumer<Any?>,
    private val url: String,
    private val caseIndex: Int
) :
    MNConsumer<Any?>, Serializable {

    constructor(consumer: MNConsumer<Any?>, url: String) : this(
        consumer, url, 0
    )

    constructor(url: String, consumer: MNConsumer<Any?>) : this(
        consumer, url, 1
    )

    override fun acceptThrows(p1: Any?) {
        with(consumer) {
            (p1 as CommandError?).run {
                when (caseIndex) {
                    0 -> {
                        LoadingDialog.close()
                        // The inner consumer gets true before the browser is launched.
                        MNCallback.safeInvoke(this@with, true)
                        AppUtil.launchBrowser(url)
                    }

                    else -> {
                        // The flag is cleared before retryRegistration is called.
                        RegistrationIntentService.sInitialized = false
                        RegistrationIntentService.retryRegistration(url)
                        MNCallback.safeInvoke(this@with, this@run)
                    }
                }
            }
        }
    }
}
