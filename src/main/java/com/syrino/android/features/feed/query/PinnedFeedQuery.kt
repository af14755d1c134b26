package com.syrino.android.features.feed.query

/** The pinned posts of a space that match [pinnedFilter]; its fields are the feed request's parameters. */
class PinnedFeedQuery(val spaceId: Long, val pinnedFilter: String) {
    val pinned = true

    companion object {
        @JvmStatic
        fun create(spaceId: Long, filter: String) = PinnedFeedQuery(spaceId, filter)
    }
}
