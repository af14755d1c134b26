/*
 * Performs one UI or logging effect on an incoming value, picked by the integer kind fixed at
 * construction, so one Serializable class can serve as many different callbacks. Each branch casts
 * the value to the type it expects, so passing the wrong type for a kind throws ClassCastException
 * out of acceptThrows. Most kinds that take a CommandError show it through DialogUtil, some
 * closing the LoadingDialog first. Others show it as a toast, only log it, or ignore the value.
 */
package app.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.VideoProgressData
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

// A single consumer class whose behaviour is chosen by the kind given at construction.
class DialogActionConsumer(val kind: Int) : MNConsumer<Any>, Serializable {
    /**
     * Handles o according to kind; kinds 5, 7, 25 and 27 never read o, so any object works there.
     */
    @Throws(Throwable::class)
    override fun acceptThrows(o: Any) {
        when (kind) {
            0 -> {
                LoadingDialog.close()
                DialogUtil.showError(o as CommandError)
            }

            // Kinds 1 to 3 only check that o is a PriceModel and do nothing else; any other type
            // raises ClassCastException.
            1 -> o as PriceModel

            2 -> o as PriceModel

            3 -> o as PriceModel

            4 -> DialogUtil.showError(o as CommandError)

            // Opens the help page link from AppConfig; o is not read, same as kind 5.
            5 -> AppUtil.launchBrowser(AppConfig.getHelpPageLink())

            6 -> DialogUtil.showError(o as CommandError)

            7 -> AppUtil.launchBrowser(AppConfig.getHelpPageLink())

            8 -> Timber.d("Handle URL Success: %s", o as Boolean)

            // Kinds 9 and 11 pass the error to Timber at debug level instead of showing it to the
            // user.
            9 -> Timber.d(o as CommandError)
            10 -> DialogUtil.showError(o as CommandError)
            11 -> Timber.d(o as CommandError)
            12 -> DialogUtil.showError(o as CommandError)

            13 -> DialogUtil.showError(o as CommandError)

            14 -> {
                LoadingDialog.close()
                DialogUtil.showError(o as CommandError)
            }
            15 -> DialogUtil.showError(o as CommandError)
            // Closes the loading dialog like kinds 0, 14 and 28, but reports the error as a toast
            // rather than a dialog.
            16 -> {
                LoadingDialog.close()
                ToastUtil.showError(o as CommandError)
            }
            17 -> DialogUtil.showError(o as CommandError)
            // Kinds 18, 20 to 22, 24 and 26 only cast o: an Int, a CommandError or a
            // VideoProgressData as shown, with no other effect.
            18 -> o as Int
            19 -> UrlUtil.handleUrl(o as String)
            20 -> o as CommandError
            21 -> o as VideoProgressData
            22 -> o as CommandError
            23 -> ToastUtil.showError(o as CommandError)
            24 -> o as CommandError
            // Kinds 25 and 27 accept anything and do nothing.
            25 -> Unit
            26 -> o as CommandError
            27 -> Unit
            28 -> {
                LoadingDialog.close()
                DialogUtil.showError(o as CommandError)
            }
            else -> {
                // Any kind not listed, for example 29 or -1, behaves like 0, 14 and 28: it closes
                // the loading dialog, then shows the error dialog.
                LoadingDialog.close()
                DialogUtil.showError(o as CommandError)
            }
        }
    }

}
