package app.lambdas

import com.syrino.android.app.callbacks.MNConsumer
import timber.log.Timber
import java.io.Serializable

/** Handler of a device permission answer; [kind] 20 takes the camera's (DispatchAction 16), where asking was the whole job. */
class DeepLinkTargetLambda(val kind: Int) : MNConsumer<Boolean>, Serializable {
    override fun acceptThrows(granted: Boolean) {
        Timber.d("Permission answer (%d): %s", kind, granted)
    }
}
