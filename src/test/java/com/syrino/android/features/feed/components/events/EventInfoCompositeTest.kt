package com.syrino.android.features.feed.components.events

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import api.ApiServerRule
import api.idleUntil
import com.google.gson.JsonParser
import com.syrino.android.R
import com.syrino.android.contexts.MainActivityTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An event post in the feed shows its event's card; a tap on an answer sends the member's RSVP to the stand-in and shows it chosen. */
@RunWith(RobolectricTestRunner::class)
class EventInfoCompositeTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun anAnswerFromTheFeedCardIsSent() {
        api.server.data.getAsJsonArray("posts").add(JsonParser.parseString("""{"id": 503, "type": "event", "spaceId": 200, "title": "Workshop night",
            "creator": {"id": 1, "firstName": "Ada"}, "eventId": 400}"""))
        MainActivityTest.startMainScreen().use { controller ->
            val feed = controller.get().findViewById<View>(R.id.screen_title).parent as ViewGroup
            idleUntil { feed.childCount == 4 }
            val maybe = ArrayList<View>().also { feed.getChildAt(3).findViewsWithText(it, "Maybe", View.FIND_VIEWS_WITH_TEXT) }.single()
            maybe.performClick()
            val event = api.server.data.getAsJsonArray("events").first { it.asJsonObject.get("id").asLong == 400L }.asJsonObject
            val me = api.server.data.getAsJsonObject("user").get("id").asLong
            val mine = { event.getAsJsonArray("rsvps").firstOrNull { it.asJsonObject.get("memberId").asLong == me }?.asJsonObject }
            idleUntil { mine() != null && maybe.isSelected }
            assertEquals("maybe", mine()!!.get("response").asString)
            assertTrue(maybe.isSelected)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
