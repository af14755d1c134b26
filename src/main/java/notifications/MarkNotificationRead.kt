package notifications

import com.syrino.android.data.json.NotificationData
import java.util.function.UnaryOperator

/**
 * Returns a copy of the given notification with its read flag set.
 */
class MarkNotificationRead : UnaryOperator<NotificationData>
{
    /**
     * Fits anywhere a UnaryOperator is accepted, for example a list's replaceAll.
     */
    override fun apply(data: NotificationData): NotificationData
    {
        return data.copy(isRead = true)
    }
}
