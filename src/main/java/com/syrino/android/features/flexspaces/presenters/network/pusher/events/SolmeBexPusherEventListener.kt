package com.syrino.android.features.flexspaces.presenters.network.pusher.events

import com.syrino.android.features.flexspaces.data.pusher.UserJoinedSpaceEventData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/** Hears the spaces' realtime events in [scope]; each "member joined a space" goes out on [userJoinedEvents]. */
class SolmeBexPusherEventListener(val scope: CoroutineScope) {
    val userJoinedEvents = MutableSharedFlow<UserJoinedSpaceEventData>()
}
