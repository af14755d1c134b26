package permissioncallbacks

import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable
import timber.log.Timber

/** Hears whether a device permission was granted. Kind 19: the camera's; a refusal is logged. */
class PermissionCallback(private val kind: Int) : MNConsumer<Boolean>, Serializable {
    override fun acceptThrows(granted: Boolean) {
        when (kind) {
            19 -> if (!granted) Timber.w("Camera permission denied")
        }
    }
}
