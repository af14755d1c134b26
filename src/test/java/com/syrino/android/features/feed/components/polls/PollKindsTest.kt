package com.syrino.android.features.feed.components.polls

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.models.utils.ToastUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A poll's kind (pollType) picks its card in the feed, and a vote from that card reaches the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PollKindsTest {
    @get:Rule val api = ApiServerRule()

    @After fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Adds the poll (the member has answered none), starts the main screen and hands [block] its feed and the stand-in's post, which comes back. */
    private fun withFeed(poll: String, block: (ViewGroup, JsonObject) -> Unit): JsonObject {
        val post = JsonParser.parseString(poll).asJsonObject
        api.server.data.getAsJsonArray("posts").add(post)
        MainActivityTest.startMainScreen().use { controller ->
            User.current().answeredPollIds = ArrayList()
            block(controller.get().findViewById<View>(R.id.screen_title).parent as ViewGroup, post)
        }
        return post
    }

    /** Adds the poll, opens the feed, hands [vote] the poll's card once it shows and [then] the feed once the vote is in; the stand-in's post comes back. */
    private fun voteOn(poll: String, then: (ViewGroup) -> Unit = {}, vote: (ViewGroup) -> Unit): JsonObject =
        withFeed(poll) { feed, post ->
            idleUntil { feed.childCount == 5 }
            vote(feed.getChildAt(3) as ViewGroup)
            idleUntil { User.current().hasAnsweredPoll(post.get("id").asLong) }
            then(feed)
        }

    private fun texts(root: View, text: String) = ArrayList<View>().also { root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }

    @Test
    fun hotColdSliderVotesTheValuePicked() {
        val post = voteOn("""{"id": 503, "type": "poll", "pollType": "hot_cold", "spaceId": 200, "title": "How warm?", "creator": {"id": 1}}""") { card ->
            val slider = card.findViewById<View>(R.id.balloon_imageview).parent as View
            val x = slider.width * 2f / 3
            // While the finger is on the slider, the feed's scroll view doesn't take the gesture (ViewGroup's FLAG_DISALLOW_INTERCEPT).
            val feedScroll = card.parent.parent as ViewGroup
            fun feedHeld() = ViewGroup::class.java.getDeclaredField("mGroupFlags").apply { isAccessible = true }.getInt(feedScroll) and 0x80000 != 0
            // A quick tap, and a hold whose finger left the slider's band on the way, vote nothing.
            fun touch(action: Int, y: Float = 10f) = slider.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
            touch(MotionEvent.ACTION_DOWN); Thread.sleep(20); touch(MotionEvent.ACTION_UP)
            touch(MotionEvent.ACTION_DOWN); touch(MotionEvent.ACTION_MOVE, -2000f); Thread.sleep(320); touch(MotionEvent.ACTION_UP)
            api.awaitAnswers()
            assertFalse(User.current().hasAnsweredPoll(503))
            slider.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, 10f, 0))
            assertTrue(feedHeld())
            Thread.sleep(320)
            slider.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 10f, 0))
            assertFalse(feedHeld())
        }
        assertEquals(6, post.getAsJsonArray("pollVotes").single().asJsonObject.get("value").asInt)
        // The member loaded again (as at the next start) has still answered it.
        var reloaded = false
        User.current().refresh(false, MNConsumer { reloaded = true })
        idleUntil { reloaded }
        assertTrue(User.current().hasAnsweredPoll(503))
    }

    /** A finger slid past the slider's hot end and lifted there (the balloon at that end) votes the hottest, 9. */
    @Test
    fun aSlideLiftedPastTheHotEndVotesNine() {
        val post = voteOn("""{"id": 503, "type": "poll", "pollType": "hot_cold", "spaceId": 200, "title": "How warm?", "creator": {"id": 1}}""") { card ->
            val slider = card.findViewById<View>(R.id.balloon_imageview).parent as View
            fun touch(action: Int, x: Float) = slider.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10f, 0))
            touch(MotionEvent.ACTION_DOWN, slider.width / 2f); touch(MotionEvent.ACTION_MOVE, slider.width * 1.4f); Thread.sleep(320); touch(MotionEvent.ACTION_UP, slider.width * 1.4f)
        }
        assertEquals(9, post.getAsJsonArray("pollVotes").single().asJsonObject.get("value").asInt)
    }

    /** Each choice's share is rounded to the nearest percent: 2 of 3 votes is 67%, 1 of 3 is 33%. */
    @Test
    fun sharesAreRoundedToTheNearestPercent() {
        withFeed("""{"id": 506, "type": "poll", "pollType": "percentage", "spaceId": 200, "title": "Which finish?", "creator": {"id": 1},
            "choices": [{"id": 1, "value": "Oil", "voteCount": 2}, {"id": 2, "value": "Wax", "voteCount": 1}]}""") { feed, _ ->
            idleUntil { texts(feed, "Which finish?").isNotEmpty() }
            assertEquals(listOf(1, 1), listOf("Oil (67%)", "Wax (33%)").map { texts(feed, it).size })
        }
    }

    @Test
    fun percentageChoiceVotesAndShowsTheShares() {
        val post = voteOn("""{"id": 504, "type": "poll", "pollType": "percentage", "spaceId": 200, "title": "Which wood?", "creator": {"id": 1},
            "choices": [{"id": 1, "value": "Oak", "voteCount": 1}, {"id": 2, "value": "Pine", "voteCount": 3}], "memberReactions": [{"memberId": 2, "baseEmoji": "👍", "emoji": "👍"}]}""",
            then = { feed -> idleUntil { texts(feed, "Oak (40%)").isNotEmpty() }; assertEquals(1, texts(feed, "Oak (40%)").size)
                // The post the vote answers keeps its counts: another member's reaction is still on the card.
                assertEquals(listOf(1), Feed.findPostCard(504)!!.reactions.map { it.count }) }) { card ->
            (texts(card, "Oak (25%)").single().parent as View).performClick()
        }
        assertEquals(1L, post.getAsJsonArray("pollVotes").single().asJsonObject.get("choiceId").asLong)
    }

    /** A tap on the poll outside its choices opens its post, where a vote shows the new shares. */
    @Test
    fun aTapOnThePollOpensItsPost() {
        withFeed("""{"id": 505, "type": "poll", "pollType": "percentage", "spaceId": 200, "title": "Which glue?", "creator": {"id": 1},
            "choices": [{"id": 1, "value": "Hide", "voteCount": 1}, {"id": 2, "value": "Epoxy", "voteCount": 3}]}""") { feed, _ ->
            idleUntil { texts(feed, "Which glue?").isNotEmpty() }
            generateSequence(texts(feed, "Which glue?").single()) { it.parent as? View }.first { it.isClickable }.performClick()
            idleUntil { FragmentNavigator.isShowingFragment(PostDetailFragment::class.java) }
            assertTrue(FragmentNavigator.isShowingFragment(PostDetailFragment::class.java))
            val detail = FragmentNavigator.getCurrentFragment()
            idleUntil { detail.view?.let { texts(it, "Hide (25%)").size } == 1 }
            // The post's screen is drawn again once its comments load; there a tap on the poll opens nothing more.
            api.awaitAnswers()
            generateSequence(texts(detail.requireView(), "Which glue?").single()) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }?.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(FragmentNavigator.getCurrentFragment() === detail)
            (texts(detail.requireView(), "Hide (25%)").single().parent as View).performClick()
            idleUntil { texts(detail.requireView(), "Hide (40%)").size == 1 }
            assertEquals(1, texts(detail.requireView(), "Hide (40%)").size)
        }
    }

    /** A poll its host deleted while the member reads it: the vote says the post is gone (not that the call has no endpoint). */
    @Test
    fun aVoteOnAPollDeletedMeanwhileSaysThePostIsGone() {
        withFeed("""{"id": 504, "type": "poll", "pollType": "percentage", "spaceId": 200, "title": "Which wood?", "creator": {"id": 1},
            "choices": [{"id": 1, "value": "Oak", "voteCount": 1}, {"id": 2, "value": "Pine", "voteCount": 3}]}""") { feed, _ ->
            idleUntil { texts(feed, "Oak (25%)").isNotEmpty() }
            api.server.data.getAsJsonArray("posts").asList().removeIf { it.asJsonObject.get("id").asLong == 504L }
            (texts(feed, "Oak (25%)").single().parent as View).performClick()
            idleUntil { ToastUtil.popupWindow != null }
            assertEquals("No post with id 504", (ToastUtil.popupWindow!!.contentView as TextView).text.toString())
        }
    }
}
