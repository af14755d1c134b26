package com.syrino.android.features.content.posts.moving.fragments

import androidx.lifecycle.ViewModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.Tag

/** The move-post screen's state: the spaces picked so far. */
class MovePostFragmentModel : ViewModel() {
    val selectedItems = mutableListOf<Tag>()

    /** The spaces a search for a move target found; [onError] hears the failure of the search that follows. */
    class SearchResults {
        val items = ArrayList<Any?>()
        var onError: MNConsumer<CommandError>? = null

        companion object {
            /** [data] is the answer to the search: its items replace those found before. */
            fun onResultsLoaded(results: SearchResults, onError: MNConsumer<CommandError>?, data: ListData<*>) {
                results.items.clear()
                results.items.addAll(data.items)
                results.onError = onError
            }
        }
    }

    /** [space] was tapped on [fragment]: it is picked, or unpicked if it was, then [action] runs. */
    fun signalSpaceClicked(fragment: MovePostFragment, space: Tag, action: MNAction) {
        if (!selectedItems.remove(space)) selectedItems += space
        action.run()
    }
}
