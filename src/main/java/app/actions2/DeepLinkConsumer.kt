/*
 * Wraps an inner consumer for the result of a deep-link request, and the public constructor used
 * fixes which branch runs. Branch 0 takes a DeepLinkResult and passes true or false to the inner
 * consumer. Branch 1 takes a CommandError, resets the deep-link state to READY and passes
 * DeepLinkResult.endpointError. Both close the loading dialog first. When showErrors is set, the
 * inner consumer is called from inside the error dialog's lambda rather than at once.
 */
package app.actions2

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.DeepLinkState
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

class DeepLinkConsumer private constructor(
    private val consumer: MNConsumer<Any?>,
    private val showErrors: Boolean,
    private val caseIndex: Int,
) : MNConsumer<Any?>, Serializable {

    /**
     * The argument order (consumer, showErrors) selects branch 0.
     */
    constructor(consumer: MNConsumer<Any?>, showErrors: Boolean) : this(
        consumer, showErrors, 0
    )

    /**
     * The argument order (showErrors, consumer) selects branch 1, so swapping the arguments
     * changes which branch runs.
     */
    constructor(showErrors: Boolean, consumer: MNConsumer<Any?>) : this(
        consumer, showErrors, 1
    )

    override fun acceptThrows(p1: Any?) {
        with(consumer) {
            when (caseIndex) {
                0 -> {
                    (p1 as DeepLinkResult).apply {
                        LoadingDialog.close()
                        // A success always delivers true, whatever showErrors says.
                        if (isSuccess) {
                            MNCallback.safeInvoke(this@with, true)
                        } else if (showErrors) {
                            DialogUtil.showError(originalError) {
                                // false reaches the inner consumer only when showError invokes
                                // this lambda.
                                MNCallback.safeInvoke(this@with, false)
                            }
                        } else {
                            MNCallback.safeInvoke(this@with, false)
                        }
                    }
                }

                else -> {
                    (p1 as CommandError).apply {
                        Timber.e("Deep Link (Deferred) Endpoint Failed: $message")
                        // The state returns to READY before the dialog closes and before the inner
                        // consumer is told.
                        DeepLinkManager.setDeepLinkState(DeepLinkState.READY)
                        LoadingDialog.close()

                        if (showErrors) {
                            DialogUtil.showError(this) {
                                MNCallback.safeInvoke(
                                    this@with,
                                    DeepLinkResult.endpointError(this@apply)
                                )
                            }
                        } else {
                            MNCallback.safeInvoke(
                                this@with,
                                DeepLinkResult.endpointError(this@apply)
                            )
                        }
                    }
                }
            }
        }
    }
}
