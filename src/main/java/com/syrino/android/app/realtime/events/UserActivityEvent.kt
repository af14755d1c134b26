package com.syrino.android.app.realtime.events

import com.syrino.android.data.json.FeedUpdateData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/** Members' feed activity as the realtime connection reports it, handled one update after another in [scope]. */
class UserActivityEvent(val scope: CoroutineScope) {
    val updates = Channel<FeedUpdateData>(Channel.UNLIMITED)

    /** Queues [data] for the handler (app.lambdas.handleUserActivity). */
    suspend fun process(data: FeedUpdateData) = updates.send(data)
}
