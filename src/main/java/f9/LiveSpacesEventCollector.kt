/*
 * Dispatches live-space and notification events to the main fragment. Refreshed, global and
 * picture-in-picture events refresh live spaces, and notification updates are forwarded with their
 * force flag. Other events are ignored.
 */
package f9

import com.syrino.android.app.events.Event
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.live.api.GlobalLiveSpacesEvent
import com.syrino.android.features.live.api.GlobalLiveSpacesRefreshedEvent
import com.syrino.android.features.live.api.LiveSpacePipModeUpdatedEvent
import com.syrino.android.features.notifications.api.NotificationUpdateEvent

class LiveSpacesEventCollector(private val fragment: MainFragment) {

    suspend operator fun invoke(event: Event) {
        when (event) {
            is GlobalLiveSpacesRefreshedEvent -> {
                // Only the refreshed event also marks the header model dirty; the other two live
                // events refresh without touching the header.
                fragment.refreshLiveSpaces()
                fragment.headerComponent.model.markDirty()
            }
            is GlobalLiveSpacesEvent,
            is LiveSpacePipModeUpdatedEvent   -> fragment.refreshLiveSpaces()
            is NotificationUpdateEvent        -> fragment.updateNotifications(event.forceUpdateView)
            else                              -> {}
        }
    }
}
