/*
 * Passes the term, the result cap and the callback straight to LocationServiceImpl.findLocations
 * and adds nothing of its own.
 */
package com.syrino.android.features.profile.usecases

import com.syrino.android.data.json.LocationData
import com.syrino.android.features.profile.service.LocationServiceImpl

/** Finds the places matching a search term. */
class GetLocationsUseCaseImpl(private val service: LocationServiceImpl) {
    operator fun invoke(term: String, max: Int, onResult: (List<LocationData>) -> Unit) = service.findLocations(term, max, onResult)
}
