/*
 * Runs LiveBroadcastActivity under Robolectric against the API server that ApiServerRule runs; the
 * tests both seed and inspect that server's JSON data, such as the liveBroadcasts entry's
 * attendees and speakers arrays. startIntent captures the intent that startForCaster launches for
 * space 200. goLiveWithAttendee3 builds the activity from that intent, waits for the fragment's
 * session, then adds attendee 3 to the server data so later loads see two attendees. Tests that
 * also start the main screen pause it before the broadcast and stop it after, as happens when a
 * new activity covers it. The session, lists and dialogs arrive asynchronously, so each check
 * waits with idleUntil or by idling the main looper.
 */
package com.syrino.android.features.live.context

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import android.view.View
import android.widget.EditText
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.google.gson.JsonPrimitive
import com.syrino.android.R
import com.syrino.android.app.models.spaces.NetworkImpl
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.LegacyMainFragment
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LegacySmallDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Going live in a space opens the broadcast screen, which starts the space's broadcast on the API stand-in and joins its meeting (once, turned or not), and whose Back asks before leaving; its messages show over it; a participant tapped closes it for their profile. */
@RunWith(RobolectricTestRunner::class)
class LiveBroadcastActivityTest {
    /**
     * Gives each test api.server.data, the JSON the server answers from and records into, plus
     * awaitCalls for pending requests.
     */
    @get:Rule val api = ApiServerRule()

    @Test
    fun goingLiveStartsTheBroadcastAndJoinsItsMeeting() {
        // The activity hosts exactly one fragment, which the next line's single() relies on.
        val activity = Robolectric.buildActivity(LiveBroadcastActivity::class.java, startIntent()).setup().get()
        val fragment = activity.supportFragmentManager.fragments.single() as LiveBroadcastFragment

        // Polls with real sleeps for up to 20 seconds instead of idleUntil, letting background
        // work progress between main-looper drains until the session exists.
        val end = System.currentTimeMillis() + 20000
        while (fragment.session == null && System.currentTimeMillis() < end) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() }
        // If the loop above timed out, session is still null and this line throws.
        assertTrue(fragment.session!!.audioVideo.started)
        assertEquals("meeting-200", fragment.session!!.configuration.meetingId)
        // Joining recorded exactly one attendee, id 1, on the server's broadcast entry.
        assertEquals("[1]", api.server.data.getAsJsonArray("liveBroadcasts")[0].asJsonObject.get("attendees").toString())
        // Back asks first; its confirm leaves.
        activity.onBackPressedDispatcher.onBackPressed()
        // The confirmation dialog is added through the fragment manager, so the looper must run
        // before the dialog can be looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!activity.isFinishing)
        val dialog = activity.supportFragmentManager.findFragmentByTag("SmallDialog") as LegacySmallDialog
        // It asks with a title, and its first choice stays.
        assertTrue(dialog.title != null && dialog.gutters.size == 2)
        // The first gutter's action may be null (hence the safe call); when it runs, the activity
        // stays open.
        dialog.gutters.first().action?.run()
        assertTrue(!activity.isFinishing)
        // The last gutter is the confirm, required here by !!, and it finishes the activity.
        dialog.gutters.last().action!!.run()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theJoiningMessagesShowUntilTheBroadcastIsLoaded() {
        val controller = goLiveWithAttendee3()
        val activity = controller.get()
        val broadcast = activity.supportFragmentManager.fragments.single() as LiveBroadcastFragment
        // findViewsWithText matches substrings case-insensitively, so this counts every view whose
        // text contains the phrase; exactly one shows right after setup.
        assertEquals(1, activity.findViewById<View>(android.R.id.content).run { ArrayList<View>().also { findViewsWithText(it, "Joining the broadcast", View.FIND_VIEWS_WITH_TEXT) } }.size)
        // Advancing the clock 7 seconds lets the timed joining messages run out, after which the
        // fragment reports loaded and its content container is empty.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7))
        assertTrue(broadcast.isLoaded)
        assertTrue(broadcast.contentContainer.children.isEmpty())
        // Turned (or put in dark mode), the screen keeps its broadcast: it doesn't join again.
        controller.configurationChange(Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE; uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL })
        shadowOf(Looper.getMainLooper()).idle()
        // The same fragment instance survives the change, so it was kept rather than built again.
        assertEquals(broadcast, controller.get().supportFragmentManager.fragments.single())
        // Still [1,3]: 3 came from goLiveWithAttendee3, and member 1 did not join a second time.
        assertEquals("[1,3]", api.server.data.getAsJsonArray("liveBroadcasts")[0].asJsonObject.get("attendees").toString())
    }

    /** Left while its last joining message shows, the broadcast doesn't say it is live afterwards. */
    @Test
    fun leftAsItsJoiningEndsTheBroadcastSaysNoMore() {
        val activity = Robolectric.buildActivity(LiveBroadcastActivity::class.java, startIntent()).setup()
        idleUntil { (activity.get().supportFragmentManager.fragments.single() as LiveBroadcastFragment).session != null }
        // At 4.5 seconds the clock sits inside the last joining message, before the broadcast
        // would announce itself live.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(4500))
        activity.pause().stop().destroy()
        // Clears earlier toasts so that only a toast raised after destruction could be seen.
        ShadowToast.reset()
        // Runs 3 more seconds of scheduled work; any message it posted would show as the latest
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }

    /** The intent that going live in space 200 starts. */
    private fun startIntent(): Intent {
        // The space is parsed from JSON holding only id and name; the started intent is then read
        // back from the application's shadow.
        LiveBroadcastActivity.startForCaster(NetworkPresenter.gson.fromJson("""{"id": 200, "name": "Woodworkers"}""", OwnableSpace::class.java))
        return shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
    }

    /** Goes live in space 200, waits for the meeting, and has member 3 attend on the stand-in. */
    private fun goLiveWithAttendee3(): ActivityController<LiveBroadcastActivity> {
        val controller = Robolectric.buildActivity(LiveBroadcastActivity::class.java, startIntent()).setup()
        val broadcast = controller.get().supportFragmentManager.fragments.single() as LiveBroadcastFragment
        // Waiting for the session means the join has run and member 1 is on the attendees list
        // before 3 is added.
        idleUntil { broadcast.session != null }
        // Member 3 exists only in the server data; the app sees it on its next load of the
        // broadcast.
        api.server.data.getAsJsonArray("liveBroadcasts")[0].asJsonObject.getAsJsonArray("attendees").add(JsonPrimitive(3))
        return controller
    }

    /** Made again in a new process (no member in memory), the broadcast's screen loads the member: Invite speakers leaves the caster out. */
    @Test
    fun madeAgainInANewProcessInviteSpeakersLeavesTheCasterOut() {
        val saved = Bundle()
        val controller = goLiveWithAttendee3()
        val intent = controller.get().intent
        // The state goes into the Bundle during teardown, as it would before the process is
        // killed.
        controller.pause().saveInstanceState(saved).stop().destroy()
        // Signing out and resetting the current network leave no member or network in memory, so
        // the rebuilt activity has to load them.
        User.signOut()
        Network.setCurrent(NetworkImpl())
        // Rebuilt from the same intent and the saved Bundle; use closes the controller when the
        // block ends.
        Robolectric.buildActivity(LiveBroadcastActivity::class.java, intent).setup(saved).use {
            // The member reloads asynchronously; id 1 is the caster, attendee 1 on the server.
            idleUntil { User.current().id == 1L }
            (it.get().supportFragmentManager.fragments.single() as LiveBroadcastFragment).showInviteSpeakers()
            // The picker sits in FullScreenContainerDialog's child fragments, so the wait checks
            // that the dialog is added and holds one.
            idleUntil { FullScreenContainerDialog.getInstance()?.takeIf { it.isAdded }?.childFragmentManager?.fragments?.isNotEmpty() == true }
            val invite = FullScreenContainerDialog.getInstance()!!.childFragmentManager.fragments.single() as InviteSpeakerFragment
            idleUntil { invite.selectableAttendees().size > 0 }
            // Of attendees 1 and 3, only 3 is selectable.
            assertEquals(listOf(3L), invite.selectableAttendees().map { it.attendeeId })
        }
    }

    @Test
    fun participantsShowWhoIsInTheBroadcastAndNarrowBySearch() {
        val activity = goLiveWithAttendee3().get()

        // findViewWithText throws unless exactly one view matches.
        activity.findViewById<View>(android.R.id.content).findViewWithText("Participants").performClick()
        // Participants open as a second fragment in the activity's own manager.
        idleUntil { activity.supportFragmentManager.fragments.size == 2 }
        val participants = activity.supportFragmentManager.fragments.last() as LiveSpaceParticipantsFragment
        // Reaches the row container by position, child 2 of the fragment's root and then its first
        // child, so a layout reorder breaks this path.
        val rows = ((participants.requireView() as android.view.ViewGroup).getChildAt(2) as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup
        // Casts every row to TextView and joins their texts with newlines, giving an easy string
        // to compare.
        val names = { (0 until rows.childCount).joinToString("\n") { (rows.getChildAt(it) as TextView).text } }
        idleUntil { names().isNotEmpty() }
        assertEquals("Ada Host\nCleo Turner", names())

        val search = participants.requireView().findViewById<View>(R.id.secondary_right_text_view)
        search.performClick()
        assertEquals(View.VISIBLE, participants.searchBar.rootView.visibility)
        assertEquals(View.GONE, search.visibility)
        // Lower-case "cleo" still leaves Cleo Turner, so the filter ignores case.
        participants.requireView().findViewById<EditText>(R.id.search_edit_text).setText("cleo")
        assertEquals("Cleo Turner", names())
        // The back arrow closes the search, hiding the bar and showing the search text again.
        participants.requireView().findViewById<View>(R.id.back_arrow_image_view).performClick() // DeferredAction 22
        assertEquals(View.GONE to View.VISIBLE, participants.searchBar.rootView.visibility to search.visibility)
        // the search has ended: every participant shows again and the bar opens empty
        assertEquals("Ada Host\nCleo Turner" to "", names() to participants.requireView().findViewById<EditText>(R.id.search_edit_text).text.toString())
        // Many participants: the list scrolls to the last.
        val members = api.server.data.getAsJsonArray("members")
        (100..159).forEach { id -> members.add(members[0].deepCopy().asJsonObject.apply { addProperty("id", id); addProperty("lastName", "Guest$id") }); api.server.data.getAsJsonArray("liveBroadcasts")[0].asJsonObject.getAsJsonArray("attendees").add(JsonPrimitive(id)) }
        // A reload is triggered by hand because the 60 new members, ids 100 through 159, exist
        // only in the server data.
        participants.participantsViewModel.liveSpace.participantPresence.load()
        // 62 rows: the two earlier attendees plus the 60 added.
        idleUntil { rows.childCount == 62 }
        // Measuring and laying out the decor view at 1080 by 1920 gives the rows real sizes and
        // positions for the scroll check.
        activity.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        // Asks for the last row to be brought on screen immediately, then checks that it has
        // height and that its bottom edge, in window coordinates, lies within the 1920-pixel
        // height.
        rows.getChildAt(61).run { requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), true); assertTrue(height > 0 && IntArray(2).also(::getLocationInWindow)[1] + height <= 1920) }
    }

    @Test
    fun aTappedParticipantsProfileOpens() {
        MainActivityTest.startMainScreen().use { controller ->
            val main = FragmentNavigator.getCurrentFragment() as LegacyMainFragment
            // The main screen is paused before the broadcast starts and stopped after it, matching
            // the order when one activity covers another.
            controller.pause()
            val activity = goLiveWithAttendee3().get()
            controller.stop()
            activity.findViewById<View>(android.R.id.content).findViewWithText("Participants").performClick()
            // Waits both for the participants fragment and for Cleo Turner's row, since the names
            // load after the fragment is added.
            idleUntil { activity.supportFragmentManager.fragments.size == 2 && activity.findViewById<View>(android.R.id.content).run { ArrayList<View>().also { findViewsWithText(it, "Cleo Turner", View.FIND_VIEWS_WITH_TEXT) } }.isNotEmpty() }
            activity.findViewById<View>(android.R.id.content).findViewWithText("Cleo Turner").performClick()
            // The broadcast's screen closes, and the main screen, shown again, opens the profile.
            assertTrue(activity.isFinishing)
            // restart then resume brings the main screen back to the foreground, where it acts on
            // the tap.
            controller.restart().resume()
            // The profile is looked up in the current tab's container fragment under
            // R.id.tab_container.
            val shown = { main.tabAdapter!!.getCurrentContainerFragment()!!.childFragmentManager.findFragmentById(R.id.tab_container) }
            idleUntil { shown() is ProfileFragment }
            // The profile's Person argument is attendee 3, the one tapped.
            assertEquals(3L, (shown()!!.requireArguments().getSerializable(ProfileFragment.PERSON) as Person).id)
        }
    }

    /** Invited as the phone turns, the picker made again closes and the message shows (the picker stayed, for a second invite). */
    @Test
    fun speakersInvitedAsThePhoneTurnsClosesThePicker() = MainActivityTest.startMainScreen().use { main ->
        AboutNetworkFragment.create(false, true).show()
        idleUntil { FullScreenContainerDialog.getInstance()?.isAdded == true }
        // Keeps the main screen's dialog so its identity can be compared after the broadcast
        // screen is gone.
        val below = FullScreenContainerDialog.getInstance()
        main.pause()
        val controller = goLiveWithAttendee3()
        main.stop()
        controller.get().findViewById<View>(android.R.id.content).findViewWithText("Invite speakers").performClick()
        idleUntil { FullScreenContainerDialog.getInstance()?.takeIf { it.isAdded }?.childFragmentManager?.fragments?.isNotEmpty() == true }
        val invite = FullScreenContainerDialog.getInstance()!!.childFragmentManager.fragments.single() as InviteSpeakerFragment
        val rows = { ArrayList<View>().also { invite.requireView().findViewsWithText(it, "Cleo Turner", View.FIND_VIEWS_WITH_TEXT) } }
        idleUntil { rows().isNotEmpty() }
        (rows().first().parent as View).performClick()
        // The primary right text sends the invite.
        invite.requireView().findViewById<View>(R.id.primary_right_text_view).performClick()
        // Waits for the invite's API calls to finish so the server has the speakers before the
        // activity is recreated.
        api.awaitCalls()
        // Recreating the activity stands for the phone turning after the invite is sent.
        controller.recreate()
        // The main screen's popup is the one shown again (it was lost with the turn: Back closed the app under it).
        idleUntil { FullScreenContainerDialog.getInstance() === below }
        assertSame(below, FullScreenContainerDialog.getInstance())
        // The server recorded attendee 3 as the only speaker.
        assertEquals("[3]", api.server.data.getAsJsonArray("liveBroadcasts")[0].asJsonObject.get("speakers").toString())
        assertEquals("1 speaker added", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun casterInvitesAPickedAttendeeToSpeak() = MainActivityTest.startMainScreen().use { main ->
        // Gone live from inside the main screen's popup (the network's about, its members, one's events).
        AboutNetworkFragment.create(false, true).show()
        idleUntil { FullScreenContainerDialog.getInstance()?.isAdded == true }
        val below = FullScreenContainerDialog.getInstance()
        main.pause() // as the broadcast's screen comes over it
        val activity = goLiveWithAttendee3().get()
        main.stop()
        // Attendee 4 is added so the picker lists more than one selectable attendee.
        api.server.data.getAsJsonArray("liveBroadcasts")[0].asJsonObject.getAsJsonArray("attendees").add(JsonPrimitive(4))

        activity.findViewById<View>(android.R.id.content).findViewWithText("Invite speakers").performClick()
        idleUntil { FullScreenContainerDialog.getInstance()?.takeIf { it.isAdded }?.childFragmentManager?.fragments?.isNotEmpty() == true }
        val invite = FullScreenContainerDialog.getInstance()!!.childFragmentManager.fragments.single() as InviteSpeakerFragment
        idleUntil { invite.selectableAttendees().size > 1 }
        // The full count is kept so it can be compared once the search ends.
        val all = invite.selectableAttendees().size
        // With no search open, the back arrow leaves the bar hidden and the search text visible.
        invite.requireView().findViewById<View>(R.id.back_arrow_image_view).performClick() // DeferredAction 20
        assertEquals(View.GONE to View.VISIBLE, invite.searchBar.rootView.visibility to invite.requireView().findViewById<View>(R.id.secondary_right_text_view).visibility)
        invite.requireView().findViewById<View>(R.id.secondary_right_text_view).performClick()
        invite.requireView().findViewById<EditText>(R.id.search_edit_text).setText("cleo")
        val rows = { ArrayList<View>().also { invite.requireView().findViewsWithText(it, "Cleo Turner", View.FIND_VIEWS_WITH_TEXT) } }
        // The filter narrows the selectable attendees to one, with exactly one Cleo Turner row
        // shown.
        idleUntil { invite.selectableAttendees().size == 1 && rows().size == 1 }
        (rows().single().parent as View).performClick()
        invite.requireView().findViewById<View>(R.id.back_arrow_image_view).performClick() // the search ends: every attendee shows again
        // Ending the search restores the full count taken before it.
        idleUntil { invite.selectableAttendees().size == all }
        assertEquals(all to "", invite.selectableAttendees().size to invite.requireView().findViewById<EditText>(R.id.search_edit_text).text.toString())
        // The attendee picked under the search is still picked among them all.
        assertEquals(listOf(3L), invite.selectableAttendees().filter { it.isSelected }.map { it.attendeeId })
        invite.requireView().findViewById<View>(R.id.primary_right_text_view).performClick()
        // Closed, the main screen's popup is the one shown again (Back closed the app under it).
        idleUntil { FullScreenContainerDialog.getInstance() === below }
        assertSame(below, FullScreenContainerDialog.getInstance())
        // The server recorded only attendee 3 as a speaker; attendee 4 was listed but not picked.
        assertEquals("[3]", api.server.data.getAsJsonArray("liveBroadcasts")[0].asJsonObject.get("speakers").toString())
        // Its message shows over the broadcast, not on the main screen stopped under it.
        assertEquals("1 speaker added", ShadowToast.getTextOfLatestToast())
    }
}

/**
 * Returns the single descendant whose text contains the given text, matched case-insensitively;
 * single() throws on zero or several matches, so an ambiguous label fails the test.
 */
private fun View.findViewWithText(text: String): View =
    ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single()
