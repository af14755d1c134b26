/*
 * Checks a member's events list three ways: reached from their profile's Events line, paged past
 * its first ten rows, and the profile's top bar shrinking under a drag. The profile is Compose, so
 * its content is searched through the semantics tree of the ViewRootForTest under the tab's
 * profile fragment. The events list is classic views and is searched by text. Where a step must
 * happen before a request is answered, the test does it while holding api.server's lock, then
 * orders itself against the requests with awaitCalls and awaitAnswers.
 */
package com.syrino.android.features.profile.screens

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import api.ApiServerRule
import org.junit.Assert.assertTrue
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import androidx.recyclerview.widget.RecyclerView
import api.idleUntil
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.LegacyMainFragment
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Another member's profile's Events line opens their events list, which pages the stand-in's instances of the events they attend, a row each. */
@RunWith(RobolectricTestRunner::class)
class MemberEventsListFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun theProfilesEventsLineListsThatMembersEventInstances() {
        // Gives the second member a personal link so the profile can be checked for it.
        api.server.data.getAsJsonArray("members")[1].asJsonObject.add("personalLinks", JsonArray().apply { add("https://ben.example") })
        MainActivityTest.startMainScreen().use {
            val main = FragmentNavigator.getCurrentFragment() as LegacyMainFragment
            sendNavigationCommand(NavigateToProfile(2))
            // Depth-first search for the first node whose Text includes exactly Events; null if
            // none, so the wait below polls until it appears.
            fun events(n: SemanticsNode): SemanticsNode? = n.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Events" } == true }
                ?: n.children.firstNotNullOfOrNull { events(it) }
            // The profile lives in the current tab's container, not in FragmentNavigator's current
            // fragment, so it is reached through the main fragment's tab adapter; child 0 of its
            // view is the Compose root.
            val line = { (main.tabAdapter!!.getCurrentContainerFragment()!!.childFragmentManager.findFragmentById(R.id.tab_container) as? ProfileFragment)
                ?.view?.let { events(((it as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode) } }
            idleUntil { line() != null }
            // Their links show too.
            fun link(n: SemanticsNode): Boolean = n.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "https://ben.example" } == true || n.children.any(::link)
            assertTrue(link(((main.tabAdapter!!.getCurrentContainerFragment()!!.childFragmentManager.findFragmentById(R.id.tab_container)!!.view as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode))
            // Runs the Events node's click action directly instead of dispatching a touch.
            line()!!.config[SemanticsActions.OnClick].action!!()
            idleUntil { FragmentNavigator.isShowingFragment(MemberEventsListFragment::class.java) }
            val fragment = FragmentNavigator.getCurrentFragment() as MemberEventsListFragment
            // A fresh list on each call, one view per row whose text contains the title, so
            // polling sees the current rows.
            val rows = { ArrayList<View>().also { fragment.view?.findViewsWithText(it, "Open workshop", View.FIND_VIEWS_WITH_TEXT) } }
            // The rows arrive after loading, so the test waits for all three.
            idleUntil { rows().size == 3 }
            assertEquals(2L, fragment.user.id)
            assertEquals(3, rows().size)
            // The row joins the title and the formatted start time, so rows of the same event
            // differ by date.
            assertEquals("Open workshop · " + TimeKeeper.formatMonthDayYearTime("2036-12-01T18:00:00Z"), (rows()[0] as TextView).text.toString()) // each date told apart
            assertEquals(View.GONE, fragment.mEmptyListText.visibility)
            // A row opens its space's upcoming events, the space loaded (its name titles a broadcast started there; it was a bare id).
            generateSequence(rows()[0]) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() }.performClick()
            // Its name is checked to show the space was loaded before its events opened.
            idleUntil { FragmentNavigator.isShowingFragment(EventsFragment::class.java) }
            assertEquals("Woodworking", (FragmentNavigator.getCurrentFragment() as EventsFragment).space().name)
            // A row tapped, then Back before its space loaded: the events don't open over the profile.
            FragmentNavigator.handleBackPressed()
            idleUntil { rows().size == 3 }
            generateSequence(rows()[0]) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() }.performClick()
            // The request for the space has been made, so the Back below lands between the request
            // and its answer.
            api.awaitCalls()
            FragmentNavigator.handleBackPressed()
            api.awaitAnswers()
            // The late answer must not open the events over the profile.
            assertTrue(FragmentNavigator.getCurrentFragment() is LegacyMainFragment)
        }
    }

    /** Past its first ten rows the list asks for the instances after the last one shown: each shows once. */
    @Test
    fun theEventsListPagesOnFromAfterItsLastRow() {
        // Adds instances 4 to 13 (for 4 the start is 2037-01-14T18:00:00Z); with the three already
        // there, the first event has indexes 1 to 13, more than one ten-row page.
        val instances = api.server.data.getAsJsonArray("events")[0].asJsonObject.getAsJsonArray("instances")
        (4..13).forEach { instances.add(JsonParser.parseString("""{"index": "$it", "startTime": "2037-01-${10 + it}T18:00:00Z", "endTime": "2037-01-${10 + it}T20:00:00Z"}""")) }
        MainActivityTest.startMainScreen().use { controller ->
            val fragment = MemberEventsListFragment().also { FragmentNavigator.showFragment(it) }
            val indexes = { fragment.adapter.items.map { it.currentInstance.index } }
            // At least 10 means the first page is in.
            idleUntil { indexes().size >= 10 }
            // First RecyclerView found depth-first, or null.
            fun recycler(v: View): RecyclerView? = v as? RecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { recycler(g.getChildAt(it)) } }
            // The next page asked for, then another screen over the list before it comes (its answer is dropped): back, the list asks again.
            synchronized(api.server) {
                // Scrolling to position 9, the tenth and last loaded row, asks for the next page.
                recycler(fragment.requireView())!!.scrollToPosition(9)
                shadowOf(Looper.getMainLooper()).idle()
                // executePendingTransactions puts the cover in place now, while the lock is still
                // held.
                FragmentNavigator.showFragment(SettingsRootFragment())
                controller.get().supportFragmentManager.executePendingTransactions()
            }
            api.awaitAnswers()
            FragmentNavigator.handleBackPressed()
            // Back rebuilds the list's view, so the wait is on the view, not the fragment.
            idleUntil { fragment.view != null }
            // The first page-two answer was dropped, so scrolling again must ask again.
            recycler(fragment.requireView())!!.scrollToPosition(9)
            idleUntil { indexes().size >= 13 }
            api.awaitAnswers()
            // Indexes 1 to 13 each once and in order: the next page starts after the last row
            // shown, with no repeats or gaps.
            assertEquals((1..13).map { "$it" }, indexes())
        }
    }

    /** The profile's top bar shrinks as its content is dragged up (SwitchLambda 7): from 160dp down to 56dp, no less. */
    @Test
    fun theProfilesTopBarShrinksAsItsContentIsDraggedButNoLowerThanItsLeast() {
        MainActivityTest.startMainScreen().use {
            val main = FragmentNavigator.getCurrentFragment() as LegacyMainFragment
            sendNavigationCommand(NavigateToProfile(2))
            // Child 0 of the profile fragment's view is its Compose root; null until that fragment
            // is in the tab.
            val view = { (main.tabAdapter!!.getCurrentContainerFragment()!!.childFragmentManager.findFragmentById(R.id.tab_container) as? ProfileFragment)?.view?.let { (it as ViewGroup).getChildAt(0) } }
            // The scrolling content is the first node offering a ScrollBy action.
            fun scroller(n: SemanticsNode): SemanticsNode? = n.takeIf { SemanticsActions.ScrollBy in it.config } ?: n.children.firstNotNullOfOrNull { scroller(it) }
            val content = { view()?.let { scroller((it as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode) } }
            idleUntil { content() != null }
            // Heights in dp are multiplied by the density to compare with boundsInRoot, which is
            // in pixels.
            val dp = main.resources.displayMetrics.density
            assertEquals(160 * dp, content()!!.boundsInRoot.top, 1f)
            // A finger drags 240px up from inside the content (down, moves, up).
            (0..12).forEach { view()!!.dispatchTouchEvent(MotionEvent.obtain(0, it * 16L, if (it == 0) 0 else if (it == 12) 1 else 2, 100f, 260f - it * 20, 0)); shadowOf(Looper.getMainLooper()).idle() }
            // The loop sends ACTION_DOWN (0) at y 260, ACTION_MOVE (2) events each 20px higher and
            // 16 ms apart, and ACTION_UP (1) at y 20: 240px up in all.
            idleUntil { content()!!.boundsInRoot.top < 160 * dp }
            // The drag goes past the bar's least height, so the content's top stops at 56dp, not
            // lower; the 1f tolerance absorbs rounding.
            assertEquals(56 * dp, content()!!.boundsInRoot.top, 1f)
        }
    }
}
