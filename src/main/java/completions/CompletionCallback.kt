package completions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.models.utils.ToastUtil

/** Kind 1: a deferred link was handled after the session; a failure shows its error. */
class CompletionCallback(@JvmField val kind: Int) : MNConsumer<DeepLinkResult> {
    override fun acceptThrows(result: DeepLinkResult) {
        when (kind) {
            1 -> result.originalError?.let { ToastUtil.showError(it) }
        }
    }
}
