/*
 * Tests the location picker dialog in a running main screen. A local idleUntil polls a condition
 * while draining the main looper. showingLyon opens the picker and puts one place straight into
 * its loader's items, then runs the loader's onLoaded callback, so no search is made.
 * tapFirstPlace builds and binds the row for position 0 by hand and clicks its text. One test
 * checks that a refused save leaves User.current().location unchanged, even across an activity
 * recreate; the other checks that the keyboard hides and returns with the activity and that the
 * server stores the place.
 */
package com.syrino.android.features.profile.screens

import android.os.Looper
import android.view.View
import api.ApiServerRule
import com.syrino.android.data.models.User
import com.syrino.android.R
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.data.json.LocationData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The location picker lists the places found and saves the one tapped to the server. */
@RunWith(RobolectricTestRunner::class)
class SearchLocationFragmentTest {
    @get:Rule val api = ApiServerRule()

    private fun idleUntil(done: () -> Boolean) {
        // The wait is capped at 20000 ms and does not fail by itself; the assert after each wait
        // does.
        val end = System.currentTimeMillis() + 20000
        // Sleeping 5 ms lets background threads progress, and idle() then runs whatever they
        // posted to the main thread.
        while (!done() && System.currentTimeMillis() < end) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() }
    }

    /** The picker saving on the server, listing the place Lyon. */
    private fun showingLyon() = SearchLocationFragment.create(true).apply {
        show()
        idleUntil { isResumed }
        // Stands in for a search result: one place with its coordinates, announced through
        // onLoaded.
        locationLoader.items.add(LocationData("Lyon, France", 45.76, 4.84))
        locationLoader.onLoaded?.run()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The row is bound outside the RecyclerView's layout, so the tap does not depend on the list
     * having been laid out.
     */
    private fun SearchLocationFragment.tapFirstPlace() = locationAdapter.createViewHolder(recycler.recycler, locationAdapter.getItemViewType(0))
        .also { locationAdapter.bindViewHolder(it, 0) }.itemView.findViewById<View>(R.id.body_text_view).performClick()

    /** A place the server refuses leaves the member's location as it was, refused as the phone turns too. */
    @Test
    fun aRefusedPlaceLeavesTheLocation() {
        MainActivityTest.startMainScreen().use { controller ->
            val fragment = showingLyon()
            api.stopWhenIdle()
            // Kept so that each tap's outcome can be compared with the location from before any
            // save.
            val saved = User.current().location
            fragment.tapFirstPlace()
            // This ends at once if the location never changed, and also once a changed location is
            // put back.
            idleUntil { User.current().location == saved }
            assertEquals(saved, User.current().location)

            fragment.tapFirstPlace()
            // The second tap's call is made before the activity is recreated, so its answer comes
            // to the new activity.
            api.awaitCalls()
            controller.recreate()
            idleUntil { User.current().location == saved }
            assertEquals(saved, User.current().location)
        }
        // Runs tasks still posted after the activity has closed.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tappedPlaceIsSaved() {
        MainActivityTest.startWithoutNetwork().use { controller ->
            val fragment = showingLyon()
            // Its search bar opens with the keyboard, which goes as the screen stops (the app in the background).
            val keyboard = shadowOf(fragment.requireContext().getSystemService(android.view.inputmethod.InputMethodManager::class.java))
            assertTrue(keyboard.isSoftInputVisible)
            // Pausing and stopping the activity must hide the keyboard; resuming must keep the one
            // listed place.
            controller.pause().stop()
            assertFalse(keyboard.isSoftInputVisible)
            controller.start().resume()
            assertEquals(1, fragment.locationAdapter.itemCount)
            fragment.tapFirstPlace()
            // Null when the server's user has no location or it is JSON null.
            val location = { api.server.data.getAsJsonObject("user").get("location")?.takeIf { !it.isJsonNull }?.asString }
            idleUntil { location() == "Lyon, France" }
            assertEquals("Lyon, France", location())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
