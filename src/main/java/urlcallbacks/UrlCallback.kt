package urlcallbacks

import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable
import timber.log.Timber

/** Hears whether a URL was opened. Kind 7: the greeting popup's; a URL that could not be opened is logged. */
class UrlCallback(private val kind: Int) : MNConsumer<Boolean>, Serializable {
    override fun acceptThrows(opened: Boolean) {
        when (kind) {
            7 -> if (!opened) Timber.w("Greeting popup URL not opened")
        }
    }
}
