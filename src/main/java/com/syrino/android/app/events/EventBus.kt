package com.syrino.android.app.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/** App-wide event stream: senders emit on a scope, screens collect [events]. */
class EventBus {
    private val flow = MutableSharedFlow<Event>(extraBufferCapacity = 64)
    val events: SharedFlow<Event> = flow

    fun subscribe(): Flow<Event> = events

    fun send(event: Event, scope: CoroutineScope) {
        scope.launch { flow.emit(event) }
    }
}
