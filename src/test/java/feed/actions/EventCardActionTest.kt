/*
 * Adds an event post to the ApiServerRule's server, starts the main screen and drives the feed
 * card by tapping buttons found by their text, checking which fragment FragmentNavigator shows
 * after each tap.
 */
package feed.actions

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import api.ApiServerRule
import api.idleUntil
import com.google.gson.JsonParser
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.feed.screens.PostDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An event card's action bar in the feed: View event opens the event's post (EventCardAction 1); on the member's own event, Delete all events its delete popup (0). */
@RunWith(RobolectricTestRunner::class)
class EventCardActionTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun viewEventOpensThePostAndDeleteAllEventsThePopup() {
        // Post 503 goes into the server's posts before the main screen starts, so the feed's first
        // fetch can return it.
        api.server.data.getAsJsonArray("posts").add(JsonParser.parseString("""{"id": 503, "type": "event", "spaceId": 200, "title": "Workshop night", "creator": {"id": 1}, "eventId": 400}"""))
        MainActivityTest.startMainScreen().use { controller ->
            fun tap(text: String) {
                // The lookup is a lambda so each call walks the window's views afresh; only a
                // shown Button whose text matches exactly is taken.
                val button = { views(controller.get().window.decorView).firstOrNull { it is Button && it.isShown && it.text == text } }
                // Waits for the button to appear as the feed loads; the !! below relies on this.
                idleUntil { button() != null }
                button()!!.performClick()
            }
            tap("View event")
            idleUntil { FragmentNavigator.isShowingFragment(PostDetailFragment::class.java) }
            assertEquals(503L, (FragmentNavigator.getCurrentFragment() as PostDetailFragment).currentPost().postId)
            // Going back returns to the feed so the card's second button can be found.
            controller.get().onBackPressedDispatcher.onBackPressed()
            tap("Delete all events")
            idleUntil { FragmentNavigator.isShowingFragment(EventDeletePopup::class.java) }
            assertTrue(FragmentNavigator.isShowingFragment(EventDeletePopup::class.java))
        }
    }

    /**
     * Lists a view and all its descendants depth first, parent before children; a view that is not
     * a ViewGroup yields just itself.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
