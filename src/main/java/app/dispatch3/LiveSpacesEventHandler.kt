/*
 * Suspending event listener for an EventsFragment that ignores every event except
 * GlobalLiveSpacesEvent, on which it asks the fragment to schedule a refresh with its last query.
 */
package app.dispatch3

import com.syrino.android.app.events.Event
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.live.api.GlobalLiveSpacesEvent

class LiveSpacesEventHandler(private val fragment: EventsFragment) : suspend (Event) -> Unit {
    override suspend fun invoke(event: Event) {
        if (event is GlobalLiveSpacesEvent) {
            fragment.scheduleRefreshWithLastQuery()
        }
    }
}
