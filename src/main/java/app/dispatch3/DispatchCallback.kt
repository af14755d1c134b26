package app.dispatch3

import com.syrino.android.app.callbacks.MNConsumer
import timber.log.Timber
import java.io.Serializable

/** Told the outcome of background work that the screen doesn't wait on; [kind] 2: the member's subscription was refreshed. */
class DispatchCallback(val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(result: Any?) {
        Timber.d("Refreshed (%d): %s", kind, result)
    }
}
