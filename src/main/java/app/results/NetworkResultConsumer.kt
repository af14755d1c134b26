package app.results

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/** How a fetch ended: no error runs [onSuccess], an error goes to [onFailure]. */
class NetworkResultConsumer(val onSuccess: MNAction?, val onFailure: MNConsumer<in CommandError>?) : MNConsumer<CommandError?>, Serializable {
    override fun acceptThrows(t: CommandError?) {
        if (t == null) onSuccess?.run() else onFailure?.accept(t)
    }
}
