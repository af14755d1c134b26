/*
 * Robolectric tests that delete event 900 through the UI and follow the result to the server and
 * the screen. Each test seeds that event into ApiServerRule's server data and shows EventsFragment
 * until it lists the event. It then opens EventDeletePopup or EventMessageAllPopup.createForDelete
 * and clicks a button found by its visible text. Assertions read the server's events array and
 * messagesSent, and check that the events screen's list is empty. After the MainActivityTest block
 * closes, every test idles the main looper once more so that work posted while closing still runs.
 */
package com.syrino.android.features.events.screens

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.data.json.EventData
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The delete popup names the event; Delete removes it at the API stand-in and the events screen below reloads without it, as after Message guests' cancel. */
@RunWith(RobolectricTestRunner::class)
class EventDeletePopupTest {
    /**
     * The assertions read the server state behind this rule through api.server.data and
     * api.server.messagesSent.
     */
    @get:Rule val api = ApiServerRule()

    @Test
    fun deleteRemovesTheEventAtTheServerAndFromTheEventsScreen() {
        MainActivityTest.startWithoutNetwork().use {
            val events = showEventsWithChairClass()
            // Precondition: before any delete, the list holds exactly the seeded event, so an
            // empty list later can only come from the delete.
            assertEquals(listOf("Chair class"), events.list.items.map { it.title })

            // The popup gets a new card that has only the seeded id and title, not the listed
            // item, so id 900 is the only link between the popup and the listed event.
            val popup = EventDeletePopup.create(PostCard.create(EventData(900, "Chair class"))).apply { show() }
            // Idling runs the posted show transaction, so requireView() below has a view to
            // return.
            shadowOf(Looper.getMainLooper()).idle()
            // Buttons are TextViews too, so this one list serves both to find the title and to
            // find the Delete button by its text.
            val texts = views(popup.requireView()).filterIsInstance<TextView>()
            assertTrue(texts.any { "Chair class" in it.text })
            texts.first { it.text == "Delete" }.performClick()
            // The assertion after this repeats the condition, so the test still fails if the wait
            // ends without the list emptying.
            idleUntil { events.list.items.isEmpty() }
            // The server must no longer hold any event with id 900; none() is also true if the
            // array is empty.
            assertTrue(api.server.data.getAsJsonArray("events").none { it.asJsonObject.get("id").asLong == 900L })
            assertTrue(events.list.items.isEmpty())
        }
        // This runs what closing the activity posted to the main looper, before the next test
        // starts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Deleting it through Message guests' cancel without a message (EventMessageAllPopup.createForDelete): the events screen below loads again without it too. */
    @Test
    fun aCancelThroughMessageGuestsAlsoLeavesTheEventsScreen() {
        MainActivityTest.startWithoutNetwork().use {
            val events = showEventsWithChairClass()
            val popup = showMessageGuestsToDelete()
            // This route sends no message, so the test checks only the events screen.
            views(popup.requireView()).filterIsInstance<TextView>().first { v -> v.text == "Cancel without notifying" }.performClick()
            idleUntil { events.list.items.isEmpty() }
            assertTrue(events.list.items.isEmpty())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Deleting it through Message guests with a message: the stand-in removes it and keeps the message for its guests. */
    @Test
    fun aCancelWithAMessageDeletesTheEventAndSendsTheMessage() {
        MainActivityTest.startWithoutNetwork().use {
            val events = showEventsWithChairClass()
            val popup = showMessageGuestsToDelete()
            // single() also asserts that the popup has exactly one EditText, the message field.
            views(popup.requireView()).filterIsInstance<EditText>().single().setText("Class moved online")
            views(popup.requireView()).filterIsInstance<TextView>().first { v -> v.text == "Send and cancel event" }.performClick()
            idleUntil { events.list.items.isEmpty() }
            assertTrue(api.server.data.getAsJsonArray("events").none { it.asJsonObject.get("id").asLong == 900L })
            // single() fails if more or fewer than one message was sent, so this checks both the
            // count and the text.
            assertEquals("Class moved online", api.server.messagesSent.single().asJsonObject.get("message").asString)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Deleted as the phone turns, the popup made again closes and the events screen below loads again without it; through Message guests' cancel too. */
    @Test
    fun deletedAsThePhoneTurnsThePopupClosesAndTheEventsScreenReloads() {
        MainActivityTest.startWithoutNetwork().use { controller ->
            for (viaMessageGuests in listOf(false, true)) {
                // Each pass seeds event 900 again and shows a new events screen, so the second
                // pass starts from a listed event.
                showEventsWithChairClass()
                // The same card, with two Yes RSVPs, goes to whichever popup the pass opens.
                val card = (PostCard.create(EventData(900, "Chair class")) as EventCard).apply { event.rsvpCounts = mapOf(RsvpResponse.YES to 2) }
                (if (viaMessageGuests) EventMessageAllPopup.createForDelete(card) else EventDeletePopup.create(card)).show()
                shadowOf(Looper.getMainLooper()).idle()
                // The popup is taken as the container's single child fragment, which works for
                // both popup types.
                val popup = FullScreenContainerDialog.getInstance()!!.childFragmentManager.fragments.single()
                views(popup.requireView()).filterIsInstance<TextView>().first { v -> v.text == if (viaMessageGuests) "Cancel without notifying" else "Delete" }.performClick()
                // The server's calls are awaited before the activity is recreated, so the delete
                // request is made before the configuration change.
                api.awaitCalls()
                // After recreate the popup and the events screen are new instances, built after
                // the delete.
                controller.recreate()
                // This is a lambda so that every call fetches the current fragment again after
                // recreate. runCatching turns a throw from getCurrentFragment into null, and as?
                // gives null if the current fragment is not an EventsFragment.
                val events = { runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() as? EventsFragment }
                // Both conditions must hold at once: the container dialog is gone, and the new
                // screen's list is loaded and empty.
                idleUntil { FullScreenContainerDialog.getInstance() == null && events()?.list?.items?.isEmpty() == true }
                assertNull(FullScreenContainerDialog.getInstance())
                assertTrue(events()!!.list.items.isEmpty())
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The network's event "Chair class" on the stand-in, and the events screen listing it. */
    private fun showEventsWithChairClass(): EventsFragment {
        // The event belongs to the current network's space, which the events screen shows.
        api.server.data.getAsJsonArray("events").add(JsonObject().apply {
            addProperty("id", 900); addProperty("spaceId", Network.current().id); addProperty("title", "Chair class")
            // The single instance starts and ends far in the future, so it counts as upcoming.
            add("instances", JsonArray().apply { add(JsonObject().apply { addProperty("index", "1"); addProperty("startTime", "2999-01-01T10:00:00Z"); addProperty("endTime", "2999-01-01T12:00:00Z") }) })
        })
        // Returns only once the list shows something, so callers start from a loaded screen.
        return EventsFragment.create().apply { show() }.also { events -> idleUntil { events.list.items.isNotEmpty() } }
    }

    /** Message guests, opened to delete "Chair class" (two going). */
    private fun showMessageGuestsToDelete(): EventMessageAllPopup {
        // The id and title match the seeded event, and two Yes RSVPs give the popup guests to
        // count.
        EventMessageAllPopup.createForDelete((PostCard.create(EventData(900, "Chair class")) as EventCard).apply { event.rsvpCounts = mapOf(RsvpResponse.YES to 2) }).show()
        shadowOf(Looper.getMainLooper()).idle()
        // single() also asserts that the container holds exactly one EventMessageAllPopup.
        return FullScreenContainerDialog.getInstance()!!.childFragmentManager.fragments.filterIsInstance<EventMessageAllPopup>().single()
    }

    /**
     * Depth-first walk that returns the view itself and then every descendant in child order; a
     * view that is not a ViewGroup gives a one-item list.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
