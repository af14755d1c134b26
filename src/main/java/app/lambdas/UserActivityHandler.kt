package app.lambdas

import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.features.feed.models.Feed

/** Takes the event's updates as they come: a shown post's card is refreshed; any other activity makes the feed stale. */
suspend fun handleUserActivity(event: UserActivityEvent) {
    for (data in event.updates) Feed.findPostCard(data.postId)?.let(Feed::refreshCard) ?: Feed.markAllStale()
}
