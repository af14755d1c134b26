package app.actions4

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.components.events.EventInfoCompositeModel
import com.syrino.android.features.feed.models.PostCard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The event info's "Next date" link moves its event to the stand-in's next instance and shows that instance's start. */
@RunWith(RobolectricTestRunner::class)
class InstanceNavigationConsumerTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun nextDateShowsTheNextInstance() {
        MainActivityTest.startWithoutNetwork().use { controller ->
            val card = PostCard.create(EventData(400, "Open workshop")).apply {
                event.isRecurring = true; event.hasNextInstance = true
                event.currentInstance = EventInstanceData("1", "2036-12-01T18:00:00Z")
            }
            val composite = EventInfoComposite(EventInfoCompositeModel().apply { cardModel = card })
            val root = composite.createView(LayoutInflater.from(controller.get()))
            // A lambda rather than a list: each call walks root again, so it sees views rebuilt
            // after the tap.
            val texts = { views(root).filterIsInstance<TextView>() }
            // The member answered Maybe for the next date: moved there, the card shows that date's answer and counts.
            api.server.data.getAsJsonArray("events")[0].asJsonObject.getAsJsonArray("rsvps").add(com.google.gson.JsonParser.parseString("""{"memberId": 1, "response": "maybe"}"""))
            // Starts at the "Next date" text and climbs through its parents to the first view that
            // has a click listener, since the listener can sit on a containing view.
            generateSequence<View>(texts().first { it.text == "Next date" }) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            // The expected start is one week after the current instance's 2036-12-01T18:00:00Z.
            idleUntil { texts().any { it.text == TimeKeeper.formatMonthDayYearTime("2036-12-08T18:00:00Z") } }
            assertEquals("2", composite.getEvent().instanceIndex)
            assertEquals(RsvpResponse.MAYBE, composite.getEvent().rsvpResponse)
            assertEquals(1, composite.getEvent().rsvpCountForResponse(RsvpResponse.MAYBE))
            // single fails if the Maybe label is missing or appears more than once.
            assertTrue(texts().single { it.text == "Maybe" }.isSelected)
            assertTrue(texts().any { it.text == TimeKeeper.formatMonthDayYearTime("2036-12-08T18:00:00Z") })
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Flattens a view tree depth-first, each parent before its children; a group with two leaf
     * children gives [group, child1, child2].
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
