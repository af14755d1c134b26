/*
 * Adds a poll post to the test server's data, opens the main screen and taps one choice, then
 * checks that the current user has answered the poll and that the server stored the vote. A second
 * tap on the same choice then opens the answerers list. The feed is the parent of the screen
 * title, and the poll's card is taken as its fourth child once the feed has five children.
 */
package com.syrino.android.features.feed.components.polls

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import api.ApiServerRule
import api.idleUntil
import com.google.gson.JsonParser
import com.syrino.android.R
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.data.models.User
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A poll in the feed shows its choices; a tap on one votes for it at the stand-in and the member has then answered the poll. */
@RunWith(RobolectricTestRunner::class)
class PollMultipleChoiceCompositeTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun aTapOnAChoiceVotes() {
        // The post is added before the screen starts, so the feed's first load includes it;
        // areAnswersPublic is what lets the second tap open the answerers.
        api.server.data.getAsJsonArray("posts").add(JsonParser.parseString("""{"id": 502, "type": "poll", "spaceId": 200, "title": "Which wood?", "areAnswersPublic": true,
            "creator": {"id": 1, "firstName": "Ada"}, "choices": [{"id": 1, "value": "Oak"}, {"id": 2, "value": "Pine"}]}"""))
        MainActivityTest.startMainScreen().use { controller ->
            User.current().answeredPollIds = ArrayList()
            val feed = controller.get().findViewById<View>(R.id.screen_title).parent as ViewGroup
            idleUntil { feed.childCount == 5 }
            val found = ArrayList<View>()
            feed.getChildAt(3).findViewsWithText(found, "Pine", View.FIND_VIEWS_WITH_TEXT)
            // single() fails if the card shows "Pine" on zero views or on more than one.
            found.single().performClick()
            idleUntil { User.current().hasAnsweredPoll(502) }
            assertTrue(User.current().hasAnsweredPoll(502))
            val post = api.server.data.getAsJsonArray("posts").first { it.asJsonObject.get("id").asLong == 502L }.asJsonObject
            // The server holds exactly one vote, and its choiceId 2 is Pine's id in the seeded
            // choices.
            assertEquals(2L, post.getAsJsonArray("pollVotes").single().asJsonObject.get("choiceId").asLong)
            // Tapped again once answered (the answers public), the choice lists its answerers under its name.
            ArrayList<View>().also { feed.getChildAt(3).findViewsWithText(it, "Pine", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
            // Searches depth first, checking each fragment and then its child fragments, because
            // the answerers fragment can be nested.
            fun answerers(fm: androidx.fragment.app.FragmentManager): PublicAnswerersFragment? =
                fm.fragments.firstNotNullOfOrNull { it as? PublicAnswerersFragment ?: answerers(it.childFragmentManager) }
            idleUntil { answerers(controller.get().supportFragmentManager)?.view != null }
            val title = ArrayList<View>().also { answerers(controller.get().supportFragmentManager)!!.requireView().findViewsWithText(it, "Pine", View.FIND_VIEWS_WITH_TEXT) }
            assertEquals(1, title.size)
        }
        // Runs the main-looper tasks still queued after the controller is closed.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
