/*
 * Robolectric tests of EventMessageAllPopup, opened through EventPostAction with SEND_MESSAGE_ALL
 * or through createForDelete. The tests find the popup as the one such fragment inside
 * FullScreenContainerDialog, type into its single EditText and click buttons found by their text.
 * The server's messagesSent shows the message and the RSVP responses it went to. Other checks
 * cover Send's enabled state and text colours, the dark-mode colour of the outlined button,
 * isSending after a refused send, and checkbox choices across an activity recreate.
 */
package com.syrino.android.features.events.screens

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import app.feed.actions.EventPostAction
import com.google.gson.JsonObject
import com.syrino.android.R
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.data.json.EventData
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An event's "message all" popup enables Send once a message is typed and sends it to the chosen RSVP groups at the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class EventMessageAllPopupTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun sendMessagesTheGuestsWhoSaidYes() {
        MainActivityTest.startWithoutNetwork().use {
            // Seeding event 901 lets the send succeed; the failing test below uses 902, which it
            // never adds.
            api.server.data.getAsJsonArray("events").add(JsonObject().apply { addProperty("id", 901); addProperty("title", "Chair class") })
            // Only Yes has a count, and the assertion at the end expects the message to go to
            // "yes" alone.
            val card = PostCard.create(EventData(901, "Chair class")).apply { event.rsvpCounts = mapOf(RsvpResponse.YES to 2) }
            EventPostAction(card, EventPostAction.SEND_MESSAGE_ALL).run()
            shadowOf(Looper.getMainLooper()).idle()
            val popup = FullScreenContainerDialog.getInstance()!!.childFragmentManager.fragments.filterIsInstance<EventMessageAllPopup>().single()
            val send = views(popup.requireView()).filterIsInstance<TextView>().first { v -> v.text == "Send message" }
            // Send starts disabled while the message field is empty.
            assertFalse(send.isEnabled)
            // Off, its text is grey on the grey fill (it was white, unreadable there); on, white.
            assertEquals(send.context.getColor(com.syrino.android.R.color.mn_grey_4), send.currentTextColor)

            // setText alone enables Send, so the popup reacts to text changes, not to keys or
            // focus.
            views(popup.requireView()).filterIsInstance<EditText>().single().setText("Bring a mat")
            // Once enabled, the text turns white.
            assertTrue(send.isEnabled)
            assertEquals(android.graphics.Color.WHITE, send.currentTextColor)
            send.performClick()
            // This is a manual wait with a 20-second deadline. Each pass sleeps 5 ms of real time,
            // and idleFor moves the looper's clock 50 ms and runs the tasks that are due.
            val end = System.currentTimeMillis() + 20000
            while (api.server.messagesSent.size() == 0 && System.currentTimeMillis() < end) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
            // single() also asserts that exactly one message was sent.
            val sent = api.server.messagesSent.single().asJsonObject
            assertEquals("Bring a mat", sent.get("message").asString)
            // The responses are lower-case strings naming RSVP groups.
            assertEquals(listOf("yes"), sent.getAsJsonArray("responses").map { r -> r.asString })
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** In dark mode, a space's event (the space's colour unset, black): the cancel popup's outlined button takes the light text colour on the dark popup. */
    @Test
    fun inDarkModeTheOutlinedButtonIsLight() {
        // The night qualifier is set before the activity starts, so its resources resolve for dark
        // mode.
        RuntimeEnvironment.setQualifiers("+night")
        MainActivityTest.startMainScreen().use {
            // spaceId 200 makes this event a space's event, whose colour per the test's
            // description is unset.
            EventMessageAllPopup.createForDelete((PostCard.create(EventData(900, "Chair class")) as EventCard).apply { event.rsvpCounts = mapOf(RsvpResponse.YES to 2); event.spaceId = 200 }).show()
            shadowOf(Looper.getMainLooper()).idle()
            val popup = FullScreenContainerDialog.getInstance()!!.childFragmentManager.fragments.filterIsInstance<EventMessageAllPopup>().single()
            val button = views(popup.requireView()).filterIsInstance<TextView>().first { v -> v.text == "Cancel without notifying" }
            // The expected colour is resolved from the popup's own context, so it is the night
            // value of mn_text_primary.
            assertEquals(popup.requireContext().getColor(R.color.mn_text_primary), button.currentTextColor)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A send the stand-in refuses (no such event) frees Send again and the popup is no longer sending (EventPopupConsumer 0). */
    @Test
    fun aFailedSendIsNoLongerSending() {
        MainActivityTest.startWithoutNetwork().use {
            // Event 902 is not in the server data, so the server refuses the send.
            EventPostAction(PostCard.create(EventData(902, "Gone")).apply { event.rsvpCounts = mapOf(RsvpResponse.YES to 2) }, EventPostAction.SEND_MESSAGE_ALL).run()
            shadowOf(Looper.getMainLooper()).idle()
            val popup = FullScreenContainerDialog.getInstance()!!.childFragmentManager.fragments.filterIsInstance<EventMessageAllPopup>().single()
            views(popup.requireView()).filterIsInstance<EditText>().single().setText("Bring a mat")
            views(popup.requireView()).filterIsInstance<TextView>().first { v -> v.text == "Send message" }.performClick()
            // isSending is true right after the click, before the looper runs, so the click sets
            // it at once.
            assertTrue(popup.isSending)
            // The refused request must clear the flag once it completes.
            idleUntil { !popup.isSending }
            assertFalse(popup.isSending)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The guests picked (No, not Yes) stay picked when the phone turns, and the message goes to them. */
    @Test
    fun thePickedGuestsOutliveATurn() {
        MainActivityTest.startWithoutNetwork().use { controller ->
            api.server.data.getAsJsonArray("events").add(JsonObject().apply { addProperty("id", 901); addProperty("title", "Chair class") })
            // With counts for Yes and No, the popup shows the three checkboxes that this test
            // taps.
            EventPostAction(PostCard.create(EventData(901, "Chair class")).apply { event.rsvpCounts = mapOf(RsvpResponse.YES to 2, RsvpResponse.NO to 1) }, EventPostAction.SEND_MESSAGE_ALL).run()
            shadowOf(Looper.getMainLooper()).idle()
            // These are lambdas because recreate replaces the popup and its views; each call looks
            // them up again.
            val popup = { FullScreenContainerDialog.getInstance()!!.childFragmentManager.fragments.filterIsInstance<EventMessageAllPopup>().single() }
            val boxes = { views(popup().requireView()).filterIsInstance<CheckBox>() }
            // Walks up from the checkbox to the nearest view that has a click listener and clicks
            // it; if none is found, the cast of a parent that is not a View ends the walk with an
            // exception.
            fun tap(v: View): Boolean = if (v.hasOnClickListeners()) v.performClick() else tap(v.parent as View)
            // After the taps on the first and third boxes, the expected states are off, off, on,
            // and the message should go only to "no".
            tap(boxes()[0])
            tap(boxes()[2])
            views(popup().requireView()).filterIsInstance<EditText>().single().setText("Bring a mat")
            // The recreated popup has to restore these checks from saved state.
            controller.recreate()
            // view stays null until the new popup is attached, and runCatching treats a missing
            // dialog or popup as not ready yet.
            idleUntil { runCatching { popup().view != null }.getOrDefault(false) }
            assertEquals(listOf(false, false, true), boxes().map { it.isChecked })
            views(popup().requireView()).filterIsInstance<TextView>().first { v -> v.text == "Send message" }.performClick()
            idleUntil { api.server.messagesSent.size() > 0 }
            assertEquals(listOf("no"), api.server.messagesSent.single().asJsonObject.getAsJsonArray("responses").map { r -> r.asString })
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
