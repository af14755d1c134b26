/*
 * Describes the notifications bottom tab. It opens a NotificationContainerFragment and swaps
 * between an active bell icon and a plain one as isSelected changes. The badge is computed on each
 * read, so it follows NotificationManager's current unread state. This tab never shows a
 * coachmark.
 */
package com.syrino.android.app.navigation.bottom

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.app.navigation.bottom.containers.NotificationContainerFragment
import com.syrino.android.features.notifications.NotificationManager

class NotificationsTab : BottomNavigationTab() {

    override val tabId = R.id.nav_notification_tab
    override val fragmentCreator: () -> ContainerFragment = { NotificationContainerFragment() }
    override val containerClass = NotificationContainerFragment::class

    override val contentDescription = MNString.fromStringRes(R.string.bottom_nav_notifications)
    override val iconDrawableResId: Int
        get() = if (isSelected) {
            R.drawable.ic_vector_notifications_active_24px
        } else {
            R.drawable.ic_vector_notifications_24px
        }
    override val indicatorStyle: IndicatorStyle
        get() = if (!isSelected && NotificationManager.hasUnreadNotifications()) {
            IndicatorStyle.COUNT(NotificationManager.getUnreadNotificationsCount())
        } else {
            IndicatorStyle.NONE
        }

    override val showCoachmark = false

    override val iconSizeResId = R.dimen.bottom_navigation_notifications_icon_size
}
