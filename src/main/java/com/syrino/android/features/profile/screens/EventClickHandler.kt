package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Event
import com.syrino.android.features.events.screens.EventsFragment

/** A tap on a row of a member's events ([kind] 2): the upcoming events of [event]'s space open, the space loaded first (its name titles a broadcast started there). */
class EventClickHandler(val event: Event, val kind: Int) : (Any?) -> Unit {
    override fun invoke(row: Any?) {
        // Opened only while the events list still shows (Back may have closed it).
        val shown = { FragmentNavigator.isShowingFragment(MemberEventsListFragment::class.java) }
        OwnableSpace.refresh(null, event.spaceId, MNConsumer<OwnableSpace> { if (shown()) EventsFragment.create(it, "upcoming").show() },
            MNConsumer<CommandError> { if (shown()) EventsFragment.create(event.spaceTag, "upcoming").show() })
    }
}
