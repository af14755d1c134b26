package app.pusher

import com.syrino.android.features.flexspaces.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.flexspaces.presenters.network.pusher.events.SolmeBexPusherEventListener
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Passes a "member joined a space" event on to those listening to [listener]. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun SolmeBexJoinedHandler(listener: SolmeBexPusherEventListener, data: UserJoinedSpaceEventData, completion: Continuation<Unit>?): suspend CoroutineScope.() -> Unit =
    { listener.userJoinedEvents.emit(data) }
