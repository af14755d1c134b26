package app.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/** How a space navigation ended (a [DeepLinkResult]): a failure shows its error. [kind]: the caller's case. */
class SpaceNavigationCallback(private val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(result: Any?) {
        val error = (result as? DeepLinkResult)?.originalError ?: return
        Timber.d("Navigation Failure: %s", error.message)
        DialogUtil.showError(error)
    }
}
