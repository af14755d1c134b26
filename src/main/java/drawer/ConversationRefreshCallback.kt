package drawer

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.chat.data.Conversation
import timber.log.Timber

/** Gets the conversations that AppActions 17–20 reload; [code] (7–10) tells which of them asked, in the log. */
class ConversationRefreshCallback(private val code: Int) : MNConsumer<List<Conversation>> {
    override fun acceptThrows(conversations: List<Conversation>) = Timber.d("Conversations refreshed ($code): ${conversations.size}")
}
