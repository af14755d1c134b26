package com.syrino.android.features.feed.query

import com.syrino.android.app.models.spaces.api.OwnableSpace
import java.io.Serializable

/** The filters and the sort chosen for a space's feed, by id. */
class FeedQuery : Serializable {
    /** A filter or a sort that a space's feed offers. */
    class Option(val id: String, val name: String) : Serializable

    val filters = LinkedHashSet<String>()
    var sort: String? = null

    /** Takes the choice [space]'s feed holds, keeping only the filters and the sort it still offers. */
    fun synchronize(space: OwnableSpace) {
        val feed = space.feedFeature
        filters.clear()
        feed.selectedFilters.filterTo(filters) { id -> feed.feedFilters.any { it.id == id } }
        sort = feed.selectedSort?.takeIf { id -> feed.feedSorts.any { it.id == id } }
    }

    fun hasFilter(id: String) = id in filters

    fun isSort(id: String) = sort == id

    fun toggleFilter(id: String, on: Boolean) {
        if (on) filters += id else filters -= id
    }
}
