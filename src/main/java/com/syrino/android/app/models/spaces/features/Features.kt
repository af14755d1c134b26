package com.syrino.android.app.models.spaces.features

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.feed.query.FeedQuery

/** A space's events: how many are new to the member. */
class NetworkEventImpl : Feature() {
    var newEventCount = 0

    /** Marks the events seen here and, with [sync], on the server. */
    fun clearNewEvents(sync: Boolean = true) {
        newEventCount = 0
        if (sync) NetworkPresenter.send(null, "PUT", "spaces/$parentId/events/seen", null, null, null)
    }

    /** Whether a broadcast was live in the space when last checked. */
    var hasLiveEvent = false

    /** Asks the server whether a broadcast is live in the space now. */
    fun checkForLiveEvents() = NetworkPresenter.getLiveSpaceParticipants(null, parentId, MNConsumer { hasLiveEvent = it.isNotEmpty() }, null)
}

/** A space's feed. */
open class BaseFeedImpl : Feature() {
    /** Tells the server the member has seen these posts (ids). */
    fun updateRemoteLastSeen(postIds: List<*>) {
        NetworkPresenter.send(null, "PUT", "spaces/$parentId/feed/seen", mapOf("postIds" to postIds), null, null)
    }

    /** The filters and the sorts the member can pick for this feed, as the server lists them, and the ones picked. */
    var feedFilters: List<FeedQuery.Option> = ArrayList()
    var feedSorts: List<FeedQuery.Option> = ArrayList()
    var selectedFilters: List<String> = ArrayList()
    var selectedSort: String? = null

    fun hasFeedFilters() = feedFilters.isNotEmpty()

    fun hasFeedSorts() = feedSorts.isNotEmpty()
}
