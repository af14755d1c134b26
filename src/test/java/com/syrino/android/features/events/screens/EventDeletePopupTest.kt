package com.syrino.android.features.events.screens

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiServerRule
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.json.EventData
import com.syrino.android.features.feed.models.PostCard
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The delete popup names the event and its Delete button removes the event at the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class EventDeletePopupTest {
    @get:Rule val api = ApiServerRule()

    private fun eventIds() = api.server.data.getAsJsonArray("events").map { it.asJsonObject.get("id").asLong }

    @Test
    fun deleteRemovesTheEventAtTheServer() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            val popup = EventDeletePopup.create(PostCard.create(EventData(400, "Open workshop"))).apply { show() }
            shadowOf(Looper.getMainLooper()).idle()
            val texts = views(popup.requireView()).filterIsInstance<TextView>()
            assertTrue(texts.any { "Open workshop" in it.text })
            texts.first { it.text == "Delete" }.performClick()
            val end = System.currentTimeMillis() + 5000
            while (400L in eventIds() && System.currentTimeMillis() < end) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
            assertTrue(400L !in eventIds())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
