/*
 * Builds a LocationLoader over a real use case and service, backed by a Geocoder whose Robolectric
 * shadow returns the set addresses for a search. The test idles the main looper after each search
 * and only then reads the loader's items and onLoaded count, so the results have been delivered
 * there.
 */
package com.syrino.android.features.profile.models

import android.location.Address
import android.location.Geocoder
import androidx.test.core.app.ApplicationProvider
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.profile.service.LocationServiceImpl
import com.syrino.android.features.profile.usecases.GetLocationsUseCaseImpl
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Location search lists the places the geocoder finds for the term. */
@RunWith(RobolectricTestRunner::class)
class LocationLoaderTest {
    @Test
    fun searchListsTheFoundPlaces() {
        val geocoder = Geocoder(ApplicationProvider.getApplicationContext())
        shadowOf(geocoder).setFromLocation(listOf(Address(Locale.US).apply {
            locality = "Lyon"; adminArea = "Rhône"; countryName = "France"; latitude = 45.76; longitude = 4.84
        }))
        // The chain is real down to the Geocoder, so the text format checked below comes from the
        // app's code.
        val loader = LocationLoader(5, GetLocationsUseCaseImpl(LocationServiceImpl(geocoder)))
        var loaded = 0
        // Counts callbacks, so a count of exactly 1 shows one search calls it once.
        loader.onLoaded = MNAction { loaded++ }

        loader.search("Lyon")
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(1, loaded)
        // Locality, admin area and country are joined with commas; the second search has no admin
        // area and shows it left out, not left empty.
        assertEquals(listOf("Lyon, Rhône, France"), loader.items.map { it.location })
        assertEquals(45.76, loader.items[0].latitude, 0.0)

        // The next search's places take the place of the last one's.
        shadowOf(geocoder).setFromLocation(listOf(Address(Locale.US).apply { locality = "Lille"; countryName = "France"; latitude = 50.63; longitude = 3.06 }))
        // The replaced shadow addresses are what this search returns.
        loader.search("Lille")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf("Lille, France"), loader.items.map { it.location })
    }
}
