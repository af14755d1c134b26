package notifications

import com.syrino.android.data.json.NotificationData
import com.syrino.android.features.notifications.NotificationManager

/**
 * Fetches the next notification page and hands the result to [block].
 */
suspend fun DeliverNextNotification(block: ((NotificationData?) -> Unit))
{
    // block runs once, after fetchNext resumes, and may receive null.
    block(NotificationManager.fetchNext())
}
