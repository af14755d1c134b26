/*
 * The notifications tab's container, whose stack opens on NotificationFragment.
 */
package com.syrino.android.app.navigation.bottom.containers
import com.syrino.android.features.notifications.screens.NotificationFragment

class NotificationContainerFragment : ContainerFragment() {
    override fun createFirstScreen() = NotificationFragment()
}
