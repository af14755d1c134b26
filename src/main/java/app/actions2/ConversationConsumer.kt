/*
 * Handles events for one Conversation, with caseIndex picking how the accepted value p1 is read.
 * Inside with(conversation), this@with is the conversation itself. Branch 0 handles a tap on a
 * chat toast: it sends an analytics event, dismisses the popup and navigates to the chat. Branches
 * 1 and else update reactions on the calling thread. Branches 2 to 5 wrap their typed payload with
 * the conversation in a ProfileActionRunner and post it through AppUtil.runOnUiThread.
 */
package app.actions2

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.ChatMessageReplyData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.profile.screens.ProfileActionRunner
import com.syrino.android.features.reactions.data.CurrentUserReactionsResponse
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

import timber.log.Timber

/**
 * Any caseIndex other than 0 to 5 reaches else, which requires p1 to be a
 * CurrentUserReactionsResponse.
 */
class ConversationConsumer(private val conversation: Conversation, private val caseIndex: Int) :
    MNConsumer<Any?>, Serializable {

    override fun acceptThrows(p1: Any?) {
        with(conversation) {
            when (caseIndex) {
                0 -> {
                    // The event label is the conversation's lastMessage id turned into a string.
                    LegacyAnalytics.sendEvent(
                        "new space chat message in toast notification",
                        "click",
                        "chat",
                        lastMessage.id.toString()
                    )

                    // popupWindow is nullable, so the safe call skips dismissal when no popup is
                    // held.
                    ToastUtil.popupWindow?.dismiss()
                    sendNavigationCommand(NavigateToChat(this@with))
                }

                1 -> {
                    // Unlike branches 2 to 5, this update runs on whatever thread calls
                    // acceptThrows.
                    Conversation.addOrUpdateChatReactions(this@with, p1 as ChatMessagePayload)
                }

                2 -> {
                    AppUtil.runOnUiThread(ProfileActionRunner(this@with, p1 as ChatRemovedData, 7))
                }

                3 -> {
                    // Here the payload comes before the conversation in the ProfileActionRunner
                    // arguments, the reverse of the other branches.
                    AppUtil.runOnUiThread(ProfileActionRunner(p1 as ChatMessageReplyData, this@with, 6))
                }

                4 -> {
                    val typingData = p1 as TypingEventData
                    // The user's name is read and logged before the runner is posted.
                    Timber.d("Typing Event Detected from User ${typingData.user.name}")
                    AppUtil.runOnUiThread(ProfileActionRunner(this@with, typingData, 5))
                }

                5 -> {
                    AppUtil.runOnUiThread(ProfileActionRunner(this@with, p1 as ChatMessagePayload, 8))
                }

                else -> {
                    Conversation.addOrUpdateReactions(this@with, p1 as CurrentUserReactionsResponse)
                }
            }
        }
    }
}
