/*
 * Robolectric tests of EventsFragment against the data held by ApiServerRule. addEvent puts events
 * with one instance each into the server's events array. A network's or space's newEventCount is
 * expected to drop to zero after the screen's first load. One test reloads the list by sending
 * GlobalLiveSpacesEvent on the app's event bus. The header tests read the Compose UI through its
 * semantics tree, with the fragment's first child serving as the ViewRootForTest, to find text,
 * click it and read its colour.
 */
package com.syrino.android.features.events.screens

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import api.ApiServerRule
import api.idleUntil
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.live.api.GlobalLiveSpacesEvent
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.webui.screens.WebFragment
import kotlinx.coroutines.GlobalScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The events screen lists the space's upcoming instances from the API stand-in, marks its events seen, and reloads when a live space changes. */
@RunWith(RobolectricTestRunner::class)
class EventsFragmentTest {
    @get:Rule val api = ApiServerRule()

    /**
     * Start and end are the same, so whether the event is upcoming depends only on the given time.
     */
    private fun addEvent(id: Long, title: String, start: String) = api.server.data.getAsJsonArray("events").add(JsonObject().apply {
        addProperty("id", id); addProperty("spaceId", Network.current().id); addProperty("title", title)
        add("instances", JsonArray().apply { add(JsonObject().apply { addProperty("index", "1"); addProperty("startTime", start); addProperty("endTime", start) }) })
    })

    @Test
    fun listsUpcomingEventsAndReloadsOnLiveSpaceEvents() {
        MainActivityTest.startMainScreen().use {
            // One event is far in the future and one long past; only "Later" should be listed.
            addEvent(900, "Later", "2999-02-01T10:00:00Z")
            addEvent(901, "Past", "2000-01-01T10:00:00Z")
            // The network JsonObject is kept as a reference, so later reads see the server's
            // change to newEventCount.
            val network = api.server.data.getAsJsonArray("networks")[0].asJsonObject.apply { addProperty("newEventCount", 2) }
            val fragment = EventsFragment.create().apply { show() }
            // The wait needs both the list and the seen marking, since either could finish first.
            idleUntil { fragment.list.items.isNotEmpty() && network.get("newEventCount").asInt == 0 }
            assertEquals(listOf("Later"), fragment.list.items.map { it.title })
            // The first upcoming page marks the network's events seen (EventsListLoadConsumer 1).
            assertEquals(0, network.get("newEventCount").asInt)

            // This event is added after the first load, so it can only show once the bus event
            // triggers a reload.
            addEvent(902, "Sooner", "2999-01-01T10:00:00Z")
            @Suppress("OPT_IN_USAGE")
            MBApplication.eventBus.send(GlobalLiveSpacesEvent, GlobalScope)
            idleUntil { fragment.list.items.size == 2 }
            // The list is in start-time order: "Sooner" comes before "Later".
            assertEquals(listOf("Sooner", "Later"), fragment.list.items.map { it.title })
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun itsHeaderGoesLiveInTheSpaceAndOpensItsCalendar() {
        MainActivityTest.startWithoutNetwork().use { controller ->
            addEvent(900, "Later", "2999-02-01T10:00:00Z")
            val fragment = EventsFragment.create().apply { show() }
            // Depth-first search of the semantics tree for the first node whose Text holds exactly
            // the given string.
            fun node(text: String, n: SemanticsNode): SemanticsNode? = n.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
                ?: n.children.firstNotNullOfOrNull { node(text, it) }
            // The unmerged tree keeps each text node separate, so a single label can be found.
            val find = { text: String -> node(text, ((fragment.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode) }
            // Runs the node's OnClick action directly; !! makes a missing node or action fail the
            // test.
            val click = { text: String -> find(text)!!.config[SemanticsActions.OnClick].action!!() }
            // Robolectric draws no frames, and Compose lays out a lazy list's new rows while drawing: draw it here.
            val draw = { v: View -> v.draw(Canvas(Bitmap.createBitmap(v.width.coerceAtLeast(1), v.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))) }
            // Every pass of the wait draws the view before searching. The width and height are
            // kept at least 1 because a zero-sized bitmap is rejected.
            idleUntil { fragment.view?.let(draw) != null && find("Later") != null }
            // The header is drawn above the body.
            assertTrue(find("Go live")!!.boundsInRoot.top < find("Later")!!.boundsInRoot.top)
            click("Go live")
            // Robolectric records the started intent instead of launching it, so the test reads
            // its target class.
            assertEquals(LiveBroadcastActivity::class.java.name, shadowOf(controller.get().application).nextStartedActivity.component?.className)
            click("Calendar")
            // Calendar opens a WebFragment by navigation, so the test waits for it.
            idleUntil { FragmentNavigator.isShowingFragment(WebFragment::class.java) }
            assertTrue(FragmentNavigator.isShowingFragment(WebFragment::class.java))
            // It is the events page.
            assertTrue(FragmentNavigator.getCurrentFragment().requireArguments().getString("url")!!.endsWith("/events"))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** In dark mode the header, in the network's colour (black: it has none), takes the light text colour on the dark screen. */
    @Test
    fun inDarkModeTheHeaderIsLight() {
        RuntimeEnvironment.setQualifiers("+night")
        MainActivityTest.startMainScreen().use {
            val fragment = EventsFragment.create().apply { show() }
            // Same search as in the test above, fixed to "Go live".
            fun node(n: SemanticsNode): SemanticsNode? = n.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Go live" } == true }
                ?: n.children.firstNotNullOfOrNull { node(it) }
            // Returns null until the fragment has a view, so the wait below can poll it.
            val goLive = { fragment.view?.let { node(((it as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode) } }
            idleUntil { goLive() != null }
            // GetTextLayoutResult fills the list with the node's text layout; single() asserts
            // there is exactly one.
            val layouts = ArrayList<TextLayoutResult>().also { goLive()!!.config[SemanticsActions.GetTextLayoutResult].action!!(it) }
            assertEquals(StaticColors.grey7, layouts.single().layoutInput.style.color)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opened for a space the app hasn't loaded (a member's events row gives the event's space by its id, EventClickHandler), its first page marks the space's events seen (it threw). */
    @Test
    fun aSpaceNotLoadedYetHasItsEventsMarkedSeen() {
        MainActivityTest.startMainScreen().use {
            val space = api.server.data.getAsJsonArray("spaces")[0].asJsonObject.apply { addProperty("newEventCount", 2) }
            // The events screen is opened by the tag of an event in space 200, for the upcoming
            // list.
            val fragment = EventsFragment.create(com.syrino.android.data.models.Event(400).apply { spaceId = 200 }.spaceTag, "upcoming").apply { show() }
            // The wait ends once the first space's newEventCount has been reset by the screen's
            // first page.
            idleUntil { space.get("newEventCount").asInt == 0 }
            assertEquals(0, space.get("newEventCount").asInt)
            // The fragment must have resolved its space as id 200.
            assertEquals(200L, fragment.space().id)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
