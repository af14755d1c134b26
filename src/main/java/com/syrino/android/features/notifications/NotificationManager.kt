package com.syrino.android.features.notifications

import androidx.compose.runtime.mutableStateListOf
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.NotificationData
import com.syrino.android.features.notifications.api.NotificationUpdateEvent
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** The member's notifications: the pages loaded so far, the unread count, and marking them read. */
object NotificationManager {
    private const val PER_PAGE = 20
    private var unreadCount = 0
    private var nextPage = 1
    /** Counts the [clear]s: a page asked for before the last one (another network's) is dropped when it answers. */
    private var generation = 0

    /** The notifications loaded so far, newest first; Compose lists that read it redraw when it changes. */
    val items: MutableList<NotificationData> = mutableStateListOf()

    fun hasUnreadNotifications() = unreadCount > 0

    fun getUnreadNotificationsCount() = unreadCount

    @JvmStatic
    fun setUnreadCount(count: Int) {
        unreadCount = count
    }

    /** Loads the next page onto [items] (a load begun while another is out asks for the page after that one's); returns its first notification, or null past the last page, on an error (which leaves its page to the next load) or once the list was cleared meanwhile. */
    suspend fun fetchNext(): NotificationData? = suspendCancellableCoroutine { continuation ->
        val asked = nextPage++
        val of = generation
        NetworkPresenter.getNotifications(asked, PER_PAGE, MNConsumer { page ->
            if (of != generation) return@MNConsumer continuation.resume(null)
            // A notification come since the last load shifts the pages: one already listed comes again, listed and counted once.
            val fresh = page.items.filter { notification -> items.none { it.id == notification.id } }
            items.addAll(fresh)
            unreadCount += fresh.count { !it.isRead }
            continuation.resume(page.items.firstOrNull())
        }, MNConsumer { if (of == generation) nextPage = asked; continuation.resume(null) })
    }

    /** Whether the first page is still to load: none asked for yet, or its load failed. */
    fun isFirstPageDue() = nextPage == 1

    /** Another network's: the pages loaded so far and their unread count are forgotten, the next load asks for the first page. */
    fun clear() { items.clear(); unreadCount = 0; nextPage = 1; generation++ }

    /** Shows notification [id] read at once, then has the server mark it so; refused, it shows unread again. */
    fun markNotificationAsRead(id: Long) {
        val index = items.indexOfFirst { it.id == id }
        val marked = index >= 0 && !items[index].isRead
        if (marked) {
            items[index] = items[index].copy(isRead = true)
            unreadCount = (unreadCount - 1).coerceAtLeast(0)
        }
        NetworkPresenter.markNotificationAsRead(id, null, MNConsumer {
            val i = items.indexOfFirst { it.id == id }
            if (marked && i >= 0 && items[i].isRead) { items[i] = items[i].copy(isRead = false); unreadCount++; broadcastNotificationUpdate() }
        })
    }

    /** Tells the screens that show notifications (the tab's badge, the list) to redraw. */
    fun broadcastNotificationUpdate() = MBApplication.eventBus.send(NotificationUpdateEvent(true), MBApplication.scope)
}
