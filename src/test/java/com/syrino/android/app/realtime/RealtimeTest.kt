package com.syrino.android.app.realtime

import android.os.Looper
import api.ApiServerRule
import api.idleUntil
import app.ui.lambdas.DispatchingFunction1
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.pusher.client.Pusher
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.events.screens.EventsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import realtime.RealtimeServer

/** A live-spaces event published through the realtime stand-in reaches the events screen's LiveSpacesEventHandler, which reloads the list. */
@RunWith(RobolectricTestRunner::class)
class RealtimeTest {
    @get:Rule val api = ApiServerRule()

    private fun addEvent(id: Long, title: String) = api.server.data.getAsJsonArray("events").add(JsonObject().apply {
        addProperty("id", id); addProperty("spaceId", Network.current().id); addProperty("title", title)
        add("instances", JsonArray().apply { add(JsonObject().apply { addProperty("index", "1"); addProperty("startTime", "2999-0$id-01T10:00:00Z"); addProperty("endTime", "2999-0$id-01T11:00:00Z") }) })
    })

    @Test
    fun liveSpacesEventReloadsTheEventsScreen() {
        val server = RealtimeServer.start()
        System.setProperty(Realtime.HOST_PROPERTY, server.host)
        // Built by DispatchingFunction1(20) for a member without an authorization.
        val pusher = DispatchingFunction1(20)("") as Pusher
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup().use {
                addEvent(1, "First")
                val fragment = EventsFragment.create().apply { show() }
                idleUntil { fragment.list.items.isNotEmpty() }
                addEvent(2, "Second")
                Realtime.connect(pusher)
                assertTrue(server.awaitSubscriber(Realtime.GLOBAL_CHANNEL))
                server.publish(Realtime.GLOBAL_CHANNEL, Realtime.LIVE_SPACES_EVENT, "{}")
                idleUntil { fragment.list.items.size == 2 }
                assertEquals(listOf("First", "Second"), fragment.list.items.map { it.title })
            }
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            pusher.disconnect()
            server.stop()
            System.clearProperty(Realtime.HOST_PROPERTY)
        }
    }
}
