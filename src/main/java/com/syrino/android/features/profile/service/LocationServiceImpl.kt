package com.syrino.android.features.profile.service

import android.location.Address
import android.location.Geocoder
import android.os.Build
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.LocationData
import kotlin.concurrent.thread

/** Looks places up by name with the platform geocoder; where the device has no geocoder service it finds none. */
class LocationServiceImpl(val geocoder: Geocoder = Geocoder(MBApplication.context)) {
    /** Calls [onResult] on the main thread with up to [max] places whose name matches [term]. */
    fun findLocations(term: String, max: Int, onResult: (List<LocationData>) -> Unit) {
        val deliver = { found: List<Address>? -> AppUtil.runOnUiThread { onResult(found.orEmpty().map(::toLocation)) } }
        when {
            term.isBlank() || !Geocoder.isPresent() -> deliver(null)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> geocoder.getFromLocationName(term, max, object : Geocoder.GeocodeListener {
                override fun onGeocode(addresses: MutableList<Address>) { deliver(addresses) }
                override fun onError(errorMessage: String?) { deliver(null) }
            })
            else -> thread { deliver(runCatching { @Suppress("DEPRECATION") geocoder.getFromLocationName(term, max) }.getOrNull()) }
        }
    }

    private fun toLocation(address: Address) = LocationData(
        listOfNotNull(address.locality, address.adminArea, address.countryName).distinct().joinToString(", "),
        address.latitude, address.longitude
    )
}
