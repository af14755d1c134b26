/*
 * Registers the three fixed Intercom channels and one built with createChannel on the app's
 * NotificationManager under Robolectric, then checks their importance and that each delete helper
 * removes only its own channel.
 */
package intercom.notifications

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntercomNotificationChannelsTest {
    @Test
    fun fixedChannelsAreHighAndDeletedByTheirOwnIds() {
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)
        manager.createNotificationChannels(listOf(
            IntercomNotificationChannels.createActionsChannel("Actions"),
            IntercomNotificationChannels.createChatRepliesChannel("Replies"),
            IntercomNotificationChannels.createNewChatsChannel("New chats"),
            IntercomNotificationChannels.createChannel(NotificationManager.IMPORTANCE_LOW, "other", "Other")))
        // The replies channel is looked up by a fixed id, not the name passed in, and must come
        // out with high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("intercom_chat_replies_channel").importance)
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel("other").importance)
        IntercomNotificationChannels.deleteActionsChannel(manager)
        IntercomNotificationChannels.deleteChatRepliesChannel(manager)
        IntercomNotificationChannels.deleteNewChatsChannel(manager)
        // After the three deletions only the channel created with its own id remains.
        assertEquals(listOf("other"), manager.notificationChannels.map { it.id })
    }
}
