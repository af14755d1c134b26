/*
 * Drives the general members list fragment inside a Robolectric main screen that talks to the API
 * server rule, and reads what the fragment shows through the Compose semantics tree of its view's
 * first child. The first test checks that the title and the member rows appear. The second adds
 * thirty members to space 200 and scrolls to the end of the first page. It then leaves the list
 * and comes back while it holds the server's lock, and checks that the list ends with every member
 * once, in order.
 */
package com.syrino.android.features.members.screens

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import api.ApiServerRule
import api.idleUntil
import com.google.gson.JsonParser
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GeneralMembersListFragmentTest {
    /**
     * Each test uses this rule's server, and reads or changes its data JSON through
     * api.server.data.
     */
    @get:Rule val api = ApiServerRule()

    @Test
    fun listsTheSpacesMembersUnderItsTitle() {
        MainActivityTest.startMainScreen().use {
            // Space 200 with an empty query; the second test seeds members into the space with
            // this same id.
            FragmentNavigator.showFragment(GeneralMembersListFragment.forBundleMembersFiltered("Members", 200, MemberQueryOptions.create("")))
            // getCurrentFragment may throw before any fragment is shown, so runCatching turns that
            // into null and the wait goes on.
            idleUntil { runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() is GeneralMembersListFragment }
            val view = FragmentNavigator.getCurrentFragment().requireView() as ViewGroup
            // Flattens the tree depth-first, each parent before its children, so the text order
            // follows the tree order.
            fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
            // A lambda rather than a value, so each call reads the tree again after the latest
            // draw.
            val texts = { nodes((view.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }
            // Robolectric draws no frames, and Compose lays out a lazy list's new rows while drawing: draw it here.
            val canvas = Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888))
            // Each pass draws one more frame, so the lazy list can compose rows that arrived since
            // the last one.
            idleUntil { view.draw(canvas); texts().size > 3 }
            // Four texts: the title and the three members seeded for space 200, the same three
            // that open the second test's expected list.
            assertEquals(4, texts().size)
            assertEquals("Members", texts().first())
        }
        // Runs work posted while the activity closed, so it does not spill into the next test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Back to the list while its second page is on its way (it was scrolled to its end) lists each member once: that page is not asked for again. */
    @Test
    fun backWhileAPageLoadsListsEachMemberOnce() {
        // The member id list of space 200; each added member goes both into the global members
        // array and into this list.
        val ids = api.server.data.getAsJsonArray("spaces").first { it.asJsonObject.get("id").asLong == 200L }.asJsonObject.getAsJsonArray("memberIds")
        // Thirty members with ids 900 to 929, named M0 to M29, so the space's 33 members take more
        // than the 20 rows of the first page.
        for (i in 0 until 30) {
            api.server.data.getAsJsonArray("members").add(JsonParser.parseString("""{"id": ${900 + i}, "firstName": "M$i", "lastName": "X"}"""))
            ids.add(900 + i)
        }
        MainActivityTest.startMainScreen().use { controller ->
            FragmentNavigator.showFragment(GeneralMembersListFragment.forBundleMembersFiltered("Members", 200, MemberQueryOptions.create("")))
            idleUntil { runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() is GeneralMembersListFragment }
            val list = FragmentNavigator.getCurrentFragment()
            fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
            val column = { nodes(((list.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode).first { SemanticsActions.ScrollToIndex in it.config } }
            // Reads the fragment's private lazy presence through the field Kotlin generates for a
            // delegated property, presence$delegate; renaming the property breaks this lookup.
            val presence = (GeneralMembersListFragment::class.java.getDeclaredField("presence\$delegate").apply { isAccessible = true }.get(list) as Lazy<*>).value as MemberPresence
            val rows = { presence.count }
            // Waiting for exactly 20 rows fixes the state at one full page before the scroll.
            idleUntil { rows() == 20 }
            val canvas = list.requireView().let { Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)) }
            // Ten rounds, each a draw followed by 50 ms of main looper time, so composition and
            // posted work both move forward.
            val frames = { repeat(10) { list.requireView().draw(canvas); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) } }
            // The stand-in answers no call until the list's view is made again.
            synchronized(api.server) {
                // Index 19 is the last loaded row, and reaching the end of the list is what asks
                // for the next page.
                column().config[SemanticsActions.ScrollToIndex].action!!.invoke(19)
                frames()
                FragmentNavigator.showFragment(SettingsRootFragment())
                // Runs the replacement now, so the list's view is gone before Back makes it again.
                controller.get().supportFragmentManager.executePendingTransactions()
                FragmentNavigator.handleBackPressed()
                frames()
            }
            // Once the lock is released, the held page arrives and the row count grows past 20.
            idleUntil { rows() > 20 }
            // Lets every request still in flight finish, so a repeated page request would already
            // be counted.
            api.awaitAnswers()
            // 33 names: the three seeded members first, then M0 to M29 in order; a page asked for
            // twice would put some M names in twice.
            assertEquals(listOf("Ada", "Ben", "Cleo") + (0 until 30).map { "M$it" }, (0 until presence.count).map { presence.getItem(it).person.firstName })
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
