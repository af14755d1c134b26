package com.syrino.android.features.feed.components.events

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import api.ApiServerRule
import api.idleUntil
import com.google.gson.JsonParser
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.models.Event
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.LegacyMainFragment
import com.syrino.android.contexts.MainActivity
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LegacySmallDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** An event post in the feed shows its event's card; a tap on an answer sends the member's RSVP to the stand-in and shows it chosen. */
@RunWith(RobolectricTestRunner::class)
class EventInfoCompositeTest {
    @get:Rule val api = ApiServerRule()

    @Before
    fun addEventPost() {
        api.server.data.getAsJsonArray("posts").add(JsonParser.parseString("""{"id": 503, "type": "event", "spaceId": 200, "title": "Workshop night",
            "creator": {"id": 1, "firstName": "Ada"}, "eventId": 400}"""))
    }

    private fun eventCard(controller: ActivityController<MainActivity>): View {
        val feed = controller.get().findViewById<View>(R.id.screen_title).parent as ViewGroup
        idleUntil { feed.childCount == 5 }
        return feed.getChildAt(3)
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun View.withText(text: String) = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single()

    /** The card shows the event's title and the start of its instance; an answer tapped on it is sent and shows selected. */
    @Test
    fun anAnswerFromTheFeedCardIsSent() {
        MainActivityTest.startMainScreen().use { controller ->
            val card = eventCard(controller)
            card.withText("Open workshop")
            assertTrue(views(card).any { it is TextView && it.text.toString() == TimeKeeper.formatMonthDayYearTime("2036-12-01T18:00:00Z") })
            val maybe = card.withText("Maybe")
            maybe.performClick()
            val event = api.server.data.getAsJsonArray("events").first { it.asJsonObject.get("id").asLong == 400L }.asJsonObject
            val me = api.server.data.getAsJsonObject("user").get("id").asLong
            val mine = { event.getAsJsonArray("rsvps").firstOrNull { it.asJsonObject.get("memberId").asLong == me }?.asJsonObject }
            idleUntil { mine() != null && maybe.isSelected }
            assertEquals("maybe", mine()!!.get("response").asString)
            assertTrue(maybe.isSelected)
            // The picked answer stands out: the others dim.
            assertEquals(listOf(0.5f, 1f, 0.5f), listOf("Yes", "Maybe", "No").map { card.withText(it).alpha })
            // Answered No, the event leaves the member's own events (their profile's).
            card.withText("No").performClick()
            idleUntil { mine()!!.get("response").asString == "no" }
            var events: List<Event>? = null
            NetworkPresenter.getMemberEventInstances(null, 100, me, null, 10, MNConsumer { events = it }, null)
            idleUntil { events != null }
            assertEquals(emptyList<Event>(), events)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** An instance on now (its start passed, its end not; the phone in another time zone) shows the live badge on its card; one to come (also moved to, its start shown in that zone) doesn't. */
    @Test
    fun anInstanceOnNowShowsTheLiveBadge() {
        val zone = java.util.TimeZone.getDefault()
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Tokyo"))
        val now = java.time.Instant.now()
        val instance = api.server.data.getAsJsonArray("events").first { it.asJsonObject.get("id").asLong == 400L }.asJsonObject.getAsJsonArray("instances")[0].asJsonObject
        instance.addProperty("startTime", now.minusSeconds(3600).toString()); instance.addProperty("endTime", now.plusSeconds(3600).toString())
        try {
            MainActivityTest.startMainScreen().use { controller ->
                assertEquals(1, views(eventCard(controller)).count { it is com.syrino.android.ui.views.BadgeView })
                // Moved on to the next date, one to come, the card shows no live badge.
                generateSequence(eventCard(controller).withText("Next date")) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
                idleUntil { views(eventCard(controller)).any { it is TextView && it.text.toString() == "Dec 9, 2036, 3:00 AM" } } // its start in the phone's zone
                assertEquals(0, views(eventCard(controller)).count { it is com.syrino.android.ui.views.BadgeView })
            }
            instance.addProperty("startTime", now.plusSeconds(1800).toString())
            MainActivityTest.startMainScreen().use { controller ->
                assertEquals(0, views(eventCard(controller)).count { it is com.syrino.android.ui.views.BadgeView })
            }
        } finally { java.util.TimeZone.setDefault(zone) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A tap on the card's body (under its header) opens the event's post (SwitchLambda 21). */
    @Test
    fun aTapOnTheCardsBodyOpensThePost() {
        MainActivityTest.startMainScreen().use { controller ->
            ((eventCard(controller) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
            idleUntil { FragmentNavigator.getCurrentFragment() is PostDetailFragment }
            assertEquals(503L, (FragmentNavigator.getCurrentFragment()!!.requireArguments().getSerializable("card") as com.syrino.android.features.feed.models.PostCard).postId)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The card's event link fetches the member's pass to the event (the click logged) and opens the pass's link. */
    @Test
    fun theEventLinkOpensThePassLink() {
        api.server.data.getAsJsonArray("events")[0].asJsonObject.addProperty("externalEventLink", "https://meet.example.test/400")
        MainActivityTest.startMainScreen().use { controller ->
            val link = generateSequence(eventCard(controller).withText("Event link")) { it.parent as? View }.first { it.hasOnClickListeners() }
            link.performClick()
            val opened = { shadowOf(controller.get().application).peekNextStartedActivity()?.data?.toString() }
            idleUntil { opened() != null }
            assertEquals("https://meet.example.test/400", opened())
            // The pass come, the link is idle again: no spinner, and a second tap opens it again.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.GONE, link.findViewById<View>(R.id.left_spinner_view).visibility)
            shadowOf(controller.get().application).nextStartedActivity
            link.performClick()
            idleUntil { opened() != null }
            assertEquals("https://meet.example.test/400", opened())
            assertTrue(Analytics.events.any { it.objectUrn == "400" })
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Guests longer than the screen scroll: the last list's links are there to tap. */
    @Test
    fun manyGuestsScrollToTheLastListsLinks() {
        val event = api.server.data.getAsJsonArray("events")[0].asJsonObject
        (10L..49L).forEach { id -> api.server.data.getAsJsonArray("members").add(JsonParser.parseString("""{"id": $id, "firstName": "Guest", "lastName": "$id"}"""))
            event.getAsJsonArray("rsvps").add(JsonParser.parseString("""{"memberId": $id, "response": "yes"}""")) }
        MainActivityTest.startMainScreen().use { controller ->
            generateSequence(eventCard(controller).withText("Guests")) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            val last = { (FragmentNavigator.getCurrentFragment() as? RsvpMembersFragment)?.childFragmentManager?.findFragmentByTag("NONE")?.view?.let { views(it) }?.firstOrNull { it is TextView && it.text == "Next date" } }
            idleUntil { last() != null }
            api.awaitAnswers()
            assertTrue(last()!!.height > 0)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The card's Guests link opens the event's guests, each response's as the stand-in has them, or that there are none. */
    @Test
    fun guestsOpensTheEventsGuestsWhoMoveToTheNextDateAndExport() {
        MainActivityTest.startMainScreen().use { controller ->
            generateSequence(eventCard(controller).withText("Guests")) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            val fragment = { FragmentNavigator.getCurrentFragment() as? RsvpMembersFragment }
            val names = { fragment()?.view?.let { views(it) }.orEmpty().filter { it is TextView && it.tag is Long }.map { (it as TextView).text.toString() } }
            idleUntil { names().size == 2 }
            assertEquals(listOf("Ben Joiner", "Cleo Turner"), names())
            // The responses no one gave (Maybe, no response) say so (BranchConsumer 1).
            val none = { views(fragment()!!.requireView()).count { it is TextView && it.text == "No one yet" } }
            idleUntil { none() == 2 }
            assertEquals(2, none())

            // Next date on the No list moves the event and has the other responses' lists load that date (BranchConsumer 0), each in its place.
            val no = fragment()!!.childFragmentManager.findFragmentByTag("NO") as RsvpMembersList
            val yes = fragment()!!.childFragmentManager.findFragmentByTag("YES")
            val date = no.card.event.currentInstance.index
            generateSequence(no.requireView().withText("Next date")) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            idleUntil { fragment()!!.childFragmentManager.findFragmentByTag("YES").let { it != null && it !== yes } && names().size == 2 }
            assertTrue(no.card.event.currentInstance.index != date)
            val pages = (fragment()!!.requireView() as ViewGroup).getChildAt(0) as ViewGroup
            val order = fragment()!!.childFragmentManager.fragments.sortedBy { f -> pages.indexOfChild(generateSequence(f.requireView()) { it.parent as? View }.first { it.parent === pages }) }
            assertEquals(listOf("YES", "MAYBE", "NO", "NONE"), order.map { it.tag })

            // More offers to export the guests, which goes out as CSV.
            fragment()!!.requireView().withText("More").performClick()
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0))
            // The export comes after a turn: it still goes to the share sheet.
            api.awaitCalls()
            controller.recreate()
            val sent = { shadowOf(controller.get()).peekNextStartedActivity() }
            idleUntil { sent() != null }
            assertTrue(sent()!!.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!.getStringExtra(android.content.Intent.EXTRA_TEXT)!!.contains("Ben Joiner"))
            // Its subject is the event's title.
            assertEquals("Open workshop", sent()!!.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!.getStringExtra(android.content.Intent.EXTRA_SUBJECT))

            // A list whose guests fail to load shows the error and is dimmed no more.
            api.server.data.getAsJsonArray("events").remove(0)
            val shown = fragment()!!.childFragmentManager.findFragmentByTag("YES") as RsvpMembersList
            shown.refreshList()
            api.awaitAnswers()
            assertFalse(shown.isLoading)
        }
    }

    /** On the member's own event, the card's menu offers to message its guests: for a recurring event, of this date or all, counted by answer. */
    @Test
    fun theHostsMenuMessagesTheGuests() {
        MainActivityTest.startMainScreen().use { controller ->
            val yes = eventCard(controller).withText("Yes")
            yes.performClick()
            idleUntil { yes.isSelected }
            pickFromMenuAndConfirm(controller, "Message guests", DialogInterface.BUTTON_NEGATIVE)
            shadowOf(Looper.getMainLooper()).idle()
            val popup = FullScreenContainerDialog.getInstance()!!.childFragmentManager.fragments.filterIsInstance<EventMessageAllPopup>().single()
            // Her own answer counts among the guests (all dates); the message sent, the popup closes.
            assertTrue("Yes (2)" in views(popup.requireView()).filterIsInstance<TextView>().map { it.text.toString() })
            views(popup.requireView()).filterIsInstance<EditText>().first().setText("See you there")
            generateSequence(popup.requireView().withText("Send message")) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            idleUntil { FullScreenContainerDialog.getInstance() == null }
            assertEquals(1, api.server.messagesSent.size())
            assertEquals("1", api.server.messagesSent[0].asJsonObject.get("instanceIndex").asString)
            assertNull(FullScreenContainerDialog.getInstance())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The message sent as the phone turns, the popup made again closes once it is sent (it stayed, Send on, for a second message). */
    @Test
    fun theGuestsMessageSentAsThePhoneTurnsClosesThePopup() {
        MainActivityTest.startMainScreen().use { controller ->
            pickFromMenuAndConfirm(controller, "Message guests", DialogInterface.BUTTON_NEGATIVE)
            shadowOf(Looper.getMainLooper()).idle()
            val popup = FullScreenContainerDialog.getInstance()!!.childFragmentManager.fragments.filterIsInstance<EventMessageAllPopup>().single()
            views(popup.requireView()).filterIsInstance<EditText>().first().setText("See you there")
            generateSequence(popup.requireView().withText("Send message")) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            api.awaitCalls()
            controller.recreate()
            idleUntil { FullScreenContainerDialog.getInstance() == null }
            assertEquals(1, api.server.messagesSent.size())
            assertNull(FullScreenContainerDialog.getInstance())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** On the member's own recurring event that only its creator answers, the menu's Delete for this date only removes that date on the stand-in and says Coming soon (ActionCallbackRunner 10). */
    @Test
    fun deletingOneDateOfTheHostsRecurringEventRemovesItOnTheStandIn() {
        val event = api.server.data.getAsJsonArray("events")[0].asJsonObject.apply { addProperty("creatorOnlyRsvp", true) }
        MainActivityTest.startMainScreen().use { controller ->
            pickFromMenuAndConfirm(controller, "Delete")
            idleUntil { (ToastUtil.popupWindow?.contentView as? TextView)?.text == "Coming soon" }
            assertEquals(listOf("2", "3"), event.getAsJsonArray("instances").map { it.asJsonObject.get("index").asString })
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Delete for this date of the member's own recurring event asks first (EventMessageAllPopup.createForDelete for the date); cancelling without a message removes only that date on the stand-in, and the feed card shows the next. */
    @Test
    fun deletingOneDateThroughThePopupRemovesOnlyThatDate() {
        val event = api.server.data.getAsJsonArray("events")[0].asJsonObject
        MainActivityTest.startMainScreen().use { controller ->
            pickFromMenuAndConfirm(controller, "Delete")
            shadowOf(Looper.getMainLooper()).idle()
            val popup = FullScreenContainerDialog.getInstance()!!.childFragmentManager.fragments.filterIsInstance<EventMessageAllPopup>().single()
            popup.requireView().withText("Cancel without notifying").performClick()
            idleUntil { FullScreenContainerDialog.getInstance() == null }
            assertEquals(listOf("2", "3"), event.getAsJsonArray("instances").map { it.asJsonObject.get("index").asString })
            assertEquals(1, api.server.data.getAsJsonArray("events").size())
            // The feed card no longer shows the date taken off: it shows the next.
            val next = TimeKeeper.formatMonthDayYearTime("2036-12-08T18:00:00Z")
            idleUntil { views(eventCard(controller)).any { it is TextView && it.text.toString() == next } }
            assertTrue(views(eventCard(controller)).any { it is TextView && it.text.toString() == next })
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Delete on the member's own one-date event that only its creator answers deletes its post at once, and the event with it on the stand-in (it stayed in the space's events). */
    @Test
    fun deletingTheHostsCreatorOnlyEventRemovesTheEvent() {
        val events = api.server.data.getAsJsonArray("events").apply { this[0].asJsonObject.addProperty("creatorOnlyRsvp", true); this[0].asJsonObject.getAsJsonArray("instances").apply { remove(2); remove(1) } }
        MainActivityTest.startMainScreen().use { controller ->
            eventCard(controller).findViewById<View>(R.id.primary_right_text_view).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            (controller.get().supportFragmentManager.findFragmentByTag("SmallDialog") as LegacySmallDialog).requireView().withText("Delete").performClick()
            idleUntil { Feed.findPostCard(503) == null }
            assertEquals(0, events.size())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Delete on the member's own one-date event, in its post's screen, asks first, offering to message its guests (EventMessageAllPopup.createForDelete);
     * cancelling without a message deletes the event on the stand-in, drops its card and closes the post's screen: the feed loads again without it.
     */
    @Test
    fun deletingTheHostsEventAsksFirst() {
        val events = api.server.data.getAsJsonArray("events").apply { this[0].asJsonObject.getAsJsonArray("instances").apply { remove(2); remove(1) } }
        MainActivityTest.startMainScreen().use { controller ->
            ((eventCard(controller) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
            idleUntil { FragmentNavigator.getCurrentFragment() is PostDetailFragment && FragmentNavigator.getCurrentFragment().view?.findViewById<View>(R.id.primary_right_text_view) != null }
            FragmentNavigator.getCurrentFragment().requireView().findViewById<View>(R.id.primary_right_text_view).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            (controller.get().supportFragmentManager.findFragmentByTag("SmallDialog") as LegacySmallDialog).requireView().withText("Delete").performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val popup = FullScreenContainerDialog.getInstance()!!.childFragmentManager.fragments.filterIsInstance<EventMessageAllPopup>().single()
            popup.requireView().withText("Cancel without notifying").performClick()
            val feed = { controller.get().findViewById<View>(R.id.screen_title)?.parent as? ViewGroup }
            idleUntil { events.size() == 0 && Feed.findPostCard(503) == null && FragmentNavigator.getCurrentFragment() is LegacyMainFragment && feed()?.childCount == 4 }
            assertEquals(0, events.size())
            assertTrue(FragmentNavigator.getCurrentFragment() is LegacyMainFragment)
            assertEquals(4, feed()!!.childCount)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The menu's Event settings for this date of the member's own recurring event opens that date's settings web page. */
    @Test
    fun eventSettingsForThisDateOpensItsPage() {
        MainActivityTest.startMainScreen().use { controller ->
            pickFromMenuAndConfirm(controller, "Event settings")
            idleUntil { FragmentNavigator.isShowingFragment(WebFragment::class.java) }
            assertTrue(FragmentNavigator.getCurrentFragment().requireArguments().getString("url")!!.endsWith("/events/400/instances/1/settings"))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Picks [label] in the event card's menu and confirms the dialog it asks with. */
    private fun pickFromMenuAndConfirm(controller: ActivityController<MainActivity>, label: String, button: Int = DialogInterface.BUTTON_POSITIVE) {
        eventCard(controller).findViewById<View>(R.id.primary_right_text_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (controller.get().supportFragmentManager.findFragmentByTag("SmallDialog") as LegacySmallDialog).requireView().withText(label).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
    }
}
