package com.syrino.android.features.search

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.ui.components.recycler.FetchingComponentLoader

/** What the search screen is searching for: the term and the space it searches in, and the results found (those that show as rows: posts, comments, events and spaces). */
object SearchResults : FetchingComponentLoader<SearchResultData> {
    var searchTerm: String = ""
        private set
    var spaceId: Long = 0
        private set

    override val items = ArrayList<SearchResultData>()
    override var onLoaded: MNAction? = null
    override var onFailure: MNConsumer<in CommandError>? = null

    fun setSearchTermAndSpaceId(searchTerm: String, spaceId: Long) {
        this.searchTerm = searchTerm
        this.spaceId = spaceId
    }

    fun clear() {
        setSearchTermAndSpaceId("", 0)
        items.clear()
    }

    /** Searches for the term now set; an answer for an older term is dropped. A blank term finds nothing. */
    override fun load() {
        val term = searchTerm
        if (term.isBlank()) return onLoaded?.run() ?: Unit
        NetworkPresenter.search(term, spaceId, MNConsumer { found ->
            if (term == searchTerm) {
                items.clear()
                found.items.filterTo(items) { it.post != null || it.comment != null || it.event != null || it.isSolmeBex }
                onLoaded?.run()
            }
        }, MNConsumer { onFailure?.accept(it) })
    }
}
