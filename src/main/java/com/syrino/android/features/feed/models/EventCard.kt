package com.syrino.android.features.feed.models

import com.syrino.android.data.json.FeedData
import com.syrino.android.data.models.Event

/** A post that announces an [event]. */
class EventCard(feedData: FeedData, val event: Event) : PostCard(feedData) {
    override val postTypeFriendly: String get() = "event"
    val isRecurring: Boolean get() = event.isRecurring
}
