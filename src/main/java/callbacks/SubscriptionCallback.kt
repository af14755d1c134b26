package callbacks

import app.actions6.NavigationAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.User
import com.syrino.android.presenters.utils.SubscriptionHandler
import handlers.EventExportErrorHandler
import java.io.Serializable

/**
 * The member is now known to the messenger (kind 3, IndexedCardAction 12): the user is marked as having used it, saved
 * for [handler]; then the messenger opens and the loading dialog closes (or the dialog closes on the error shown).
 */
class SubscriptionCallback(private val handler: SubscriptionHandler, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            3 -> User.current().apply { trackUsedIntercom() }.commitChanges(handler, NavigationAction(4), EventExportErrorHandler(3))
        }
    }
}
