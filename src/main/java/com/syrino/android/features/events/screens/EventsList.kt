package com.syrino.android.features.events.screens

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.dispatch3.EventsListLoadConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.models.Event
import com.syrino.android.ui.utils.DialogUtil

/**
 * The event instances of a space under a filter ("upcoming" ...), as the events screen lists them. A screen that changes an
 * event says so with the fragment result [EVENTS_CHANGED], which reloads the list.
 */
class EventsList(private val owner: Any?, space: OwnableSpace) {
    val spaceState = mutableStateOf(space)
    val filterState = mutableStateOf("upcoming")
    var items by mutableStateOf(emptyList<Event>())
        private set
    var hasItems = false
    var needsRefresh = false

    fun getBodyItemsCount() = items.size

    /** Loads the instances under the filter; [onItems] gets their list. */
    fun loadEvents(onItems: MNConsumer<Any>, onError: MNConsumer<in CommandError>) =
        NetworkPresenter.getSpaceEvents(owner, spaceState.value.id, filterState.value, EventsListLoadConsumer(this, onItems, 1), onError)

    @Suppress("UNCHECKED_CAST")
    fun refreshList() = loadEvents(MNConsumer { items = it as List<Event> }, MNConsumer { DialogUtil.showError(it) })

    /** Drops the event shown for [instance] (an instance deleted from its menu) without reloading. */
    fun removeItem(instance: EventInstanceData) {
        items = items.filterNot { it.instanceIndex == instance.index }
    }

    companion object {
        const val EVENTS_CHANGED = "events_changed"
    }
}
