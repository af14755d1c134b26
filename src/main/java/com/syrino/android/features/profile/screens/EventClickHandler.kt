package com.syrino.android.features.profile.screens

import com.syrino.android.data.models.Event
import com.syrino.android.features.events.screens.EventsFragment

/** A tap on a row of a member's events ([kind] 2): the upcoming events of [event]'s space open. */
class EventClickHandler(val event: Event, val kind: Int) : (Any?) -> Unit {
    override fun invoke(row: Any?) {
        EventsFragment.create(event.spaceTag, "upcoming").show()
    }
}
