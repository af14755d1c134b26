package com.syrino.android.features.profile.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.LocationData
import com.syrino.android.features.profile.service.LocationServiceImpl
import com.syrino.android.features.profile.usecases.GetLocationsUseCaseImpl
import com.syrino.android.ui.components.recycler.ComponentLoader

/** The places found for [searchTerm], at most [maxResults]; an answer for an older term is dropped. */
class LocationLoader(
    private val maxResults: Int = 20,
    private val getLocations: GetLocationsUseCaseImpl = GetLocationsUseCaseImpl(LocationServiceImpl())
): ComponentLoader<LocationData> {
    override val items = ArrayList<LocationData>()
    var searchTerm = ""
    /** Runs after each search has filled [items]. */
    override var onLoaded: MNAction? = null

    fun clear() = items.clear()

    fun search(term: String) {
        searchTerm = term
        getLocations(term, maxResults) { found ->
            if (term == searchTerm) {
                items.clear()
                items.addAll(found)
                onLoaded?.run()
            }
        }
    }
}
