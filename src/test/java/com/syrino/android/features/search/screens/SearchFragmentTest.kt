package com.syrino.android.features.search.screens

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.ui.views.BadgeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.data.models.User
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import org.junit.Assert.assertTrue
import com.google.gson.JsonParser
import android.view.inputmethod.EditorInfo
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The search tab's bar searches the stand-in's posts, comments, events and spaces (DispatchAction 10, SearchResults); a tapped result opens its post (ComponentClickListener 27-29) or space. */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    @get:Rule val api = ApiServerRule()

    private fun <T : View> find(view: View, match: (View) -> Boolean): T? = if (match(view)) view as T
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find<T>(group.getChildAt(it), match) } }

    /** The search tab's screen once "CHAIR" typed in its bar has found the stored "My first chair". */
    private fun searchChair(controller: ActivityController<MainActivity>): View {
        controller.get().findViewById<TabLayout>(R.id.main_tabs).getTabAt(2)!!.select()
        idleUntil { FragmentNavigator.getCurrentFragment() is SearchFragment }
        val screen = FragmentNavigator.getCurrentFragment()!!.requireView()
        find<EditText>(screen) { it is EditText }!!.setText("CHAIR")
        idleUntil { shown(screen, "My first chair") != null }
        return screen
    }

    private fun shown(screen: View, text: String) = find<TextView>(screen) { it is TextView && it !is EditText && it.text == text }

    @Test
    fun aTypedTermFindsAStoredPostWhichOpensOnATap() {
        api.server.data.getAsJsonObject("user").add("savedPostIds", JsonParser.parseString("[501]"))
        MainActivityTest.startMainScreen().use { controller ->
            api.awaitAnswers()
            val screen = searchChair(controller)
            // A pill over the results names what is searched: the network.
            assertEquals("Makers", find<BadgeView>(screen) { it is BadgeView }!!.text.toString())
            // Edited since the feed loaded, it is found (and opens) as edited.
            api.server.data.getAsJsonArray("posts")[1].asJsonObject.addProperty("title", "My first chair, oiled")
            find<EditText>(screen) { it is EditText }!!.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            idleUntil { shown(screen, "My first chair, oiled") != null }
            (shown(screen, "My first chair, oiled")!!.parent as View).performClick()
            idleUntil { FragmentNavigator.getCurrentFragment() is PostDetailFragment }
            val detail = FragmentNavigator.getCurrentFragment() as PostDetailFragment
            assertEquals(501L, detail.currentPost().postId)
            // A post the feed holds opens as its card there: its creator shows and its saved state is the member's.
            assertTrue(shown(detail.requireView(), "Ben Joiner") != null && detail.currentPost().hasCurrentUserBookmarked)
            assertTrue(shown(detail.requireView(), "My first chair, oiled") != null)
            // Back on the main screen, the Search tab opens a new search, with no results.
            repeat(2) { controller.get().onBackPressedDispatcher.onBackPressed(); shadowOf(Looper.getMainLooper()).idle() }
            controller.get().findViewById<TabLayout>(R.id.main_tabs).getTabAt(2)!!.select()
            idleUntil { FragmentNavigator.getCurrentFragment() is SearchFragment }
            val again = FragmentNavigator.getCurrentFragment().requireView()
            idleUntil { shown(again, "My first chair, oiled") == null }
            assertNull(shown(again, "My first chair, oiled"))
        }
    }

    /** The keyboard's Search key searches the typed term again (app.solmebex.ActionDispatcher 17): a post stored since shows (a quick post by its text, not its HTML), and opens showing its text too (the feed doesn't hold it). */
    @Test
    fun theKeyboardsSearchKeySearchesAgain() {
        MainActivityTest.startMainScreen().use { controller ->
            val screen = searchChair(controller)
            api.server.data.getAsJsonArray("posts").add(JsonParser.parseString("""{"id": 599, "type": "quick_post", "title": "", "body": "<p>A <b>second</b> chair &amp; stool</p>", "creator": {"id": 1}}"""))
            find<EditText>(screen) { it is EditText }!!.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            idleUntil { shown(screen, "A second chair & stool") != null }
            assertTrue(shown(screen, "A second chair & stool") != null)
            // Its words are found across its formatting and entities: the text is searched, not the HTML.
            find<EditText>(screen) { it is EditText }!!.setText("second chair & stool")
            idleUntil { shown(screen, "My first chair") == null }
            assertTrue(shown(screen, "A second chair & stool") != null)
            (shown(screen, "A second chair & stool")!!.parent as View).performClick()
            idleUntil { FragmentNavigator.getCurrentFragment() is PostDetailFragment }
            assertTrue(shown(FragmentNavigator.getCurrentFragment()!!.requireView(), "A second chair & stool") != null)
        }
    }

    /** A comment, an event and a space found show as their results (the comment's text, the event's and the space's name); the first two open their post, here loaded as the feed doesn't hold it (ContentController.selectPostId, CallbackRouter 8) and kept there; the space opens, the member's role there kept (bridge.CallbackDispatcher 10). */
    @Test
    fun aFoundCommentEventOrSpaceOpens() {
        MainActivityTest.startMainScreen().use { controller ->
            api.awaitAnswers()
            api.server.data.getAsJsonArray("posts").apply {
                add(JsonParser.parseString("""{"id": 598, "type": "article", "title": "Glue", "creator": {"id": 2}, "comments": [{"id": 9, "body": "Clamps at the workshop"}]}"""))
                add(JsonParser.parseString("""{"id": 503, "type": "event", "title": "Workshop night", "creator": {"id": 1}, "eventId": 400}"""))
            }
            controller.get().findViewById<TabLayout>(R.id.main_tabs).getTabAt(2)!!.select()
            idleUntil { FragmentNavigator.getCurrentFragment() is SearchFragment }
            find<EditText>(FragmentNavigator.getCurrentFragment().requireView()) { it is EditText }!!.setText("work")
            for ((text, id) in listOf("Clamps at the workshop" to 598L, "Open workshop" to 503L, "Woodworking" to 200L)) {
                val result = { (FragmentNavigator.getCurrentFragment() as? SearchFragment)?.view?.let { shown(it, text) } }
                idleUntil { result() != null }
                result()!!.performClick()
                idleUntil { FragmentNavigator.getCurrentFragment() !is SearchFragment }
                if (id == 200L) break
                assertSame(Feed.findPostCard(id), (FragmentNavigator.getCurrentFragment() as PostDetailFragment).currentPost())
                assertEquals(id, Feed.findPostCard(id)!!.postId)
                controller.get().onBackPressedDispatcher.onBackPressed()
            }
            assertEquals(200L, (FragmentNavigator.getCurrentFragment() as SolmeBexFragment).spaceData.id)
            assertTrue(200L in User.current().hostSolmeBexIds)
        }
    }
}
