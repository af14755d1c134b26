/*
 * Handles a loaded page of events for an EventsList: it records in hasItems whether the page had
 * items and forwards the items to the wrapped consumer through MNCallback.safeInvoke.
 */
package app.dispatch3

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.models.Event
import com.syrino.android.data.json.ListData
import com.syrino.android.features.events.screens.EventsList
import java.io.Serializable

class EventsListLoadConsumer(val list: EventsList, val consumer: MNConsumer<Any>, val variant: Int): MNConsumer<Any>,
    Serializable {
    override fun acceptThrows(t: Any) {
        // The element type is not checked; a non-ListData argument throws ClassCastException here.
        val data = t as ListData<Event>
        when(variant) {
            0 -> {
                list.hasItems = data.isNotEmpty()
                MNCallback.safeInvoke(consumer, data.items)
            }
            else -> {
                // For any variant but 0: when the filter is upcoming and the body is still empty,
                // the space's new events are cleared and live events checked, preferring the space
                // from OwnableSpace.get over the state's own value.
                if (list.filterState.value == "upcoming" && list.getBodyItemsCount() == 0) {
                    val space = OwnableSpace.get(list.spaceState.value.id) ?: list.spaceState.value
                    space.eventFeature.clearNewEvents()
                    space.eventFeature.checkForLiveEvents()
                }
                list.hasItems = data.isNotEmpty()
                MNCallback.safeInvoke(consumer, data.items)
            }
        }
    }
}
