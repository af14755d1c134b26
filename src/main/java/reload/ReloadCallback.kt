package reload

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversation
import timber.log.Timber
import java.io.Serializable

/**
 * Told the conversations once they reload after a filter change (17: muted shown, 18: space chats hidden, 19: space chats
 * shown, 20: muted hidden); logs the change and how many are listed, and saves the member's filters (kept for the next start).
 */
class ReloadCallback(private val kind: Int) : MNConsumer<List<Conversation>>, Serializable {
    override fun acceptThrows(conversations: List<Conversation>) {
        Timber.d("Conversations reloaded after filter change $kind: ${conversations.size} listed")
        User.current().commitChanges(null, null, null)
    }
}
