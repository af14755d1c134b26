package app.dispatch3

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.models.PostCard
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The RSVP list's links page the stand-in's recurring event 400 to its next/previous instance; each stays enabled only while a further instance exists its way. */
@RunWith(RobolectricTestRunner::class)
class RsvpPaginationConsumerTest {
    @get:Rule val api = ApiServerRule()

    /** The list's links page through the dates, each offered only where a date lies its way; paged back from the last date, its Next date is offered again (both links follow the date shown). */
    @Test
    fun pagesThroughTheInstances() {
        MainActivityTest.startWithoutNetwork().use { controller ->
            val card = PostCard.create(EventData(400, "Open workshop")).apply { event.currentInstance = EventInstanceData("1"); event.isRecurring = true; event.hasNextInstance = true }
            val list = RsvpMembersList().apply { arguments = bundleOf("card" to card, "rsvp_type" to RsvpResponse.YES) }
            controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
            val link = { text: String -> generateSequence(ArrayList<View>().also { list.requireView().findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single()) { it.parent as? View }.first { it.hasOnClickListeners() } }
            // At the first date only Next date is offered.
            assertEquals(false to true, link("Previous date").isEnabled to link("Next date").isEnabled)
            link("Next date").performClick()
            idleUntil { card.instanceIndex == "2" }
            link("Next date").performClick()
            idleUntil { card.instanceIndex == "3" && !link("Next date").isEnabled }
            assertEquals("3" to false, card.instanceIndex to link("Next date").isEnabled)
            link("Previous date").performClick()
            idleUntil { card.instanceIndex == "2" && link("Next date").isEnabled }
            assertEquals("2" to true, card.instanceIndex to link("Next date").isEnabled)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
