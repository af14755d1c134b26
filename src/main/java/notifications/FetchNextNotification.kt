/*
 * Exposes NotificationManager.fetchNext as a top-level suspend function returning the next
 * notification.
 */
package notifications

import com.syrino.android.data.json.NotificationData
import com.syrino.android.features.notifications.NotificationManager

suspend fun FetchNextNotification(): NotificationData? = NotificationManager.fetchNext()
