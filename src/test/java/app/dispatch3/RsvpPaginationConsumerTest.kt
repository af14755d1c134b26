package app.dispatch3

import android.os.Looper
import androidx.core.os.bundleOf
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.LinkModel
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

    @Test
    fun pagesThroughTheInstances() {
        MainActivityTest.startWithoutNetwork().use { controller ->
            val card = PostCard.create(EventData(400, "Open workshop")).apply { event.currentInstance = EventInstanceData("1"); event.hasNextInstance = true }
            val list = RsvpMembersList().apply { arguments = bundleOf("card" to card, "rsvp_type" to RsvpResponse.YES) }
            controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
            val next = LinkModel(); val previous = LinkModel()
            fun page(link: LinkModel, variant: Int, to: String, enabled: Boolean) {
                RsvpPaginationConsumer(link, list, variant).accept(link)
                idleUntil { !link.isBusy }
                assertEquals(to to enabled, card.instanceIndex to link.isEnabled)
            }
            page(next, 1, "2", true)
            page(next, 1, "3", false)
            page(previous, 0, "2", true)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
