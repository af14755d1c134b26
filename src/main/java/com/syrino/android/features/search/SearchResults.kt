package com.syrino.android.features.search

/** What the search screen is searching for: the term and the space it searches in. */
object SearchResults {
    var searchTerm: String = ""
        private set
    var spaceId: Long = 0
        private set

    fun setSearchTermAndSpaceId(searchTerm: String, spaceId: Long) {
        this.searchTerm = searchTerm
        this.spaceId = spaceId
    }

    fun clear() = setSearchTermAndSpaceId("", 0)
}
