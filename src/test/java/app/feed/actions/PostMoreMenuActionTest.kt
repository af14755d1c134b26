package app.feed.actions

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import api.ApiServerRule
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.syrino.android.app.navigation.bottom.LegacyMainFragment
import com.syrino.android.R
import com.syrino.android.app.network.FeedCalls
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.User
import com.syrino.android.ui.dialogs.LegacySmallDialog
import api.idleUntil
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.screens.SavedPostsFragment
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The menu's delete (state 0) on a plain post deletes it on the stand-in, drops it from the feed and reports result 7. */
@RunWith(RobolectricTestRunner::class)
class PostMoreMenuActionTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun deleteRemovesThePost() {
        MainActivityTest.startMainScreen().use {
            idleUntil { Feed.findPostCard(501) != null }
            val results = mutableListOf<Any?>()
            val result = AtomicInteger()
            PostMoreMenuAction(Feed.findPostCard(501)!!, result, MNConsumer<Any?> { results.add(it) }).run()
            assertEquals(100, result.get())
            idleUntil { results.isNotEmpty() }
            assertTrue(api.server.data.getAsJsonArray("posts").none { it.asJsonObject.get("id").asLong == 501L })
            assertNull(Feed.findPostCard(501))
            assertEquals(7, (results.single() as MoreMenuResult).menuAction)
            // Deleted, the busy spinner over the screen is gone.
            assertFalse(spinnerShown())
            // A course's lesson deleted leaves the course's contents (its space loaded again).
            PostMoreMenuAction(Feed.findPostCard(500)!!, AtomicInteger(), MNConsumer<Any?> { results.add(it) }).run()
            var space: SolmeBex? = null
            idleUntil { results.size == 2 }
            SolmeBex.refresh(null, 200, MNConsumer { space = it }, null)
            idleUntil { space != null }
            assertTrue(space!!.courseFeature.items.isEmpty())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** On another member's post the menu mutes it, reports it, blocks its creator (the post leaves the feed) and hides it as not interesting, each confirmed in its dialog and stored on the stand-in. */
    @Test
    fun cardMenuMutesReportsBlocksAndHidesAnothersPost() {
        MainActivityTest.startMainScreen().use { controller ->
            val feed = controller.get().findViewById<View>(R.id.screen_title).parent as ViewGroup
            idleUntil { feed.childCount == 4 && Feed.findPostCard(501) != null }
            val header = feed.getChildAt(2).findViewById<View>(R.id.primary_right_text_view)
            val user = { api.server.data.getAsJsonObject("user") }
            // Mute reports its result only once its dialog closes: 0 when cancelled.
            val results = mutableListOf<Any?>()
            PostMoreMenuAction(AtomicInteger(), Feed.findPostCard(501)!!, MNConsumer<Any?> { results.add(it) }, 6).run()
            assertTrue(results.isEmpty())
            tap("string_2131886339")
            idleUntil { results.isNotEmpty() }
            assertEquals(0, (results.single() as MoreMenuResult).menuAction)
            header.performClick(); tap("Mute notifications"); tap("string_2131887752")
            idleUntil { user().getAsJsonArray("mutedPostIds")?.any { it.asLong == 501L } == true && ToastUtil.popupWindow != null }
            assertTrue(user().getAsJsonArray("mutedPostIds").any { it.asLong == 501L })
            // Its message names the quick post in words (not by its type key).
            assertEquals("Notifications for this quick post are muted", (ToastUtil.popupWindow!!.contentView as TextView).text.toString())
            header.performClick(); tap("Report"); tap("string_2131887385")
            val post = api.server.data.getAsJsonArray("posts").map { it.asJsonObject }.first { it.get("id").asLong == 501L }
            idleUntil { post.has("flags") }
            assertEquals(1, post.getAsJsonArray("flags").size())
            // The first reason offered is the one sent.
            assertEquals(0, post.getAsJsonArray("flags")[0].asJsonObject.get("reason").asInt)
            // Another reason picked is the one sent.
            header.performClick(); tap("Report"); tap("string_2131887387")
            idleUntil { post.getAsJsonArray("flags").size() == 2 }
            assertEquals(2, post.getAsJsonArray("flags")[1].asJsonObject.get("reason").asInt)
            header.performClick(); tap("Block Ben"); tap("string_2131886273")
            idleUntil { user().getAsJsonArray("blockedMemberIds")?.any { it.asLong == 2L } == true }
            assertTrue(user().getAsJsonArray("blockedMemberIds").any { it.asLong == 2L })
            // The member counts as blocked at once: a chat with them warns before sending.
            idleUntil { User.current().blockedMemberIds.contains(2L) }
            assertTrue(User.current().blockedMemberIds.contains(2L))
            // Blocked, the busy spinner over the screen is gone.
            assertFalse(spinnerShown())
            // The blocked member's post leaves the feed shown.
            val shown = { ArrayList<View>().also { feed.findViewsWithText(it, "My first chair", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
            idleUntil { !shown() }
            assertFalse(shown())
            header.performClick(); tap("Not interested"); tap("string_2131886875")
            idleUntil { user().getAsJsonArray("blacklistedPostIds")?.any { it.asLong == 501L } == true }
            assertTrue(user().getAsJsonArray("blacklistedPostIds").any { it.asLong == 501L })
        }
        shadowOf(Looper.getMainLooper()).idle()
        // The feed loaded again leaves the post out, and so do the saved posts (it was saved).
        api.server.data.getAsJsonObject("user").add("savedPostIds", JsonArray().apply { add(501) })
        MainActivityTest.startMainScreen().use {
            idleUntil { Feed.findPostCard(500) != null }
            assertNull(Feed.findPostCard(501))
            var saved: ListData<FeedData>? = null
            FeedCalls.getSavedPosts(null, MNConsumer { saved = it }, null)
            idleUntil { saved != null }
            assertEquals(emptyList<Long>(), saved!!.items.map { it.id })
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** One's own post opened, a comment's thread opened over it, and the post deleted from the thread's menu: the thread closes, and the post's screen too. */
    @Test
    fun deletingAnOpenedPostClosesIt() {
        api.server.data.getAsJsonArray("posts")[0].asJsonObject.add("comments", JsonParser.parseString("""[{"id": 1, "body": "Nice", "creator": {"firstName": "Ben"}}]"""))
        MainActivityTest.startMainScreen().use { controller ->
            val feed = controller.get().findViewById<View>(R.id.screen_title).parent as ViewGroup
            idleUntil { feed.childCount == 4 }
            ((feed.getChildAt(1) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
            idleUntil { FragmentNavigator.getCurrentFragment() is PostDetailFragment && ((FragmentNavigator.getCurrentFragment().view as? ViewGroup)?.getChildAt(0) as? ViewGroup)?.childCount == 2 }
            val detail = FragmentNavigator.getCurrentFragment()
            ((detail.requireView() as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
            idleUntil { FragmentNavigator.getCurrentFragment().let { it is PostDetailFragment && it !== detail && it.view?.findViewById<View>(R.id.primary_right_text_view) != null } }
            FragmentNavigator.getCurrentFragment().requireView().findViewById<View>(R.id.primary_right_text_view).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val found = ArrayList<View>()
            (controller.get().supportFragmentManager.findFragmentByTag("SmallDialog") as LegacySmallDialog).requireView().findViewsWithText(found, "Delete", View.FIND_VIEWS_WITH_TEXT)
            found.single().performClick()
            idleUntil { FragmentNavigator.getCurrentFragment() is LegacyMainFragment }
            assertTrue(api.server.data.getAsJsonArray("posts").none { it.asJsonObject.get("id").asLong == 500L })
            assertTrue(FragmentNavigator.getCurrentFragment() is LegacyMainFragment)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A menu open as the phone turns closes, rather than come back empty (its actions are held only in memory). */
    @Test
    fun aMenuOpenAsThePhoneTurnsCloses() {
        MainActivityTest.startMainScreen().use { controller ->
            val feed = controller.get().findViewById<View>(R.id.screen_title).parent as ViewGroup
            idleUntil { feed.childCount == 4 }
            feed.getChildAt(2).findViewById<View>(R.id.primary_right_text_view).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            controller.recreate()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(null, controller.get().supportFragmentManager.findFragmentByTag("SmallDialog"))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A post's screen shows its post as changed on a screen opened over it: saved there, then removed from the saved posts opened from the toast, its menu no longer offers Remove from saved (it kept the card it opened with); hidden there, the screen closes once shown, a turn between. */
    @Test
    fun aPostsScreenShowsItsPostAsChangedOverIt() {
        MainActivityTest.startMainScreen().use { controller ->
            val feed = controller.get().findViewById<View>(R.id.screen_title).parent as ViewGroup
            idleUntil { feed.childCount == 4 }
            ((feed.getChildAt(2) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
            idleUntil { FragmentNavigator.getCurrentFragment() is PostDetailFragment && FragmentNavigator.getCurrentFragment().view?.findViewById<View>(R.id.primary_right_text_view) != null }
            val post = FragmentNavigator.getCurrentFragment()
            val menu = { screen: androidx.fragment.app.Fragment, label: String ->
                screen.requireView().findViewById<View>(R.id.primary_right_text_view).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                ArrayList<View>().also { (controller.get().supportFragmentManager.findFragmentByTag("SmallDialog") as LegacySmallDialog).requireView()
                    .findViewsWithText(it, label, View.FIND_VIEWS_WITH_TEXT) }
            }
            menu(post, "Save").single().performClick()
            idleUntil { Feed.findPostCard(501)!!.hasCurrentUserBookmarked && ToastUtil.popupWindow != null }
            ToastUtil.popupWindow!!.contentView.performClick()
            idleUntil { FragmentNavigator.getCurrentFragment() is SavedPostsFragment }
            val saved = FragmentNavigator.getCurrentFragment()
            idleUntil { saved.view?.let { ArrayList<View>().also { l -> it.findViewsWithText(l, "My first chair", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() } == true }
            menu(saved, "Remove from saved").single().performClick()
            idleUntil { api.server.data.getAsJsonObject("user").getAsJsonArray("savedPostIds").isEmpty && !Feed.findPostCard(501)!!.hasCurrentUserBookmarked }
            FragmentNavigator.handleBackPressed()
            idleUntil { FragmentNavigator.getCurrentFragment() === post }
            assertEquals(0, menu(post, "Remove from saved").size)
            // Saved again and hidden (Not interested) in the saved posts, the phone turned there: Back closes the post's screen too.
            shadowOf(Looper.getMainLooper()).idle()
            menu(post, "Save").single().performClick()
            idleUntil { Feed.findPostCard(501)!!.hasCurrentUserBookmarked && ToastUtil.popupWindow != null }
            ToastUtil.popupWindow!!.contentView.performClick()
            idleUntil { FragmentNavigator.getCurrentFragment().let { it is SavedPostsFragment && it !== saved && it.view?.findViewById<View>(R.id.primary_right_text_view) != null } }
            menu(FragmentNavigator.getCurrentFragment(), "Not interested").single().performClick()
            tap("string_2131886875")
            idleUntil { Feed.findPostCard(501) == null }
            api.awaitAnswers()
            controller.recreate()
            idleUntil { FragmentNavigator.getCurrentFragment() is SavedPostsFragment }
            api.awaitAnswers()
            FragmentNavigator.handleBackPressed()
            idleUntil { FragmentNavigator.getCurrentFragment() !is SavedPostsFragment }
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(FragmentNavigator.getCurrentFragment() is LegacyMainFragment)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The card header's menu icon opens the menu; Save bookmarks the post on the stand-in, the menu then offers to remove it, the save toast's tap opens the saved posts, and Remove from saved there takes it out of the list. */
    @Test
    fun cardMenuSavesThePost() {
        MainActivityTest.startMainScreen().use { controller ->
            val feed = controller.get().findViewById<View>(R.id.screen_title).parent as ViewGroup
            val menu = { row: Int, label: String ->
                feed.getChildAt(row).findViewById<View>(R.id.primary_right_text_view).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                val found = ArrayList<View>()
                (controller.get().supportFragmentManager.findFragmentByTag("SmallDialog") as LegacySmallDialog).requireView()
                    .findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT)
                found
            }
            idleUntil { feed.childCount == 4 }
            menu(2, "Save").single().performClick()
            idleUntil { Feed.findPostCard(501)!!.hasCurrentUserBookmarked }
            assertEquals(501L, api.server.data.getAsJsonObject("user").getAsJsonArray("savedPostIds")[0].asLong)
            assertEquals(1, menu(2, "Remove from saved").size)
            ToastUtil.popupWindow!!.contentView.performClick()
            idleUntil { FragmentNavigator.getCurrentFragment() is SavedPostsFragment }
            assertTrue(FragmentNavigator.getCurrentFragment() is SavedPostsFragment)
            // Removed from the saved posts from their list, the post leaves it.
            val saved = FragmentNavigator.getCurrentFragment()
            val shown = { saved.view?.let { ArrayList<View>().also { l -> it.findViewsWithText(l, "My first chair", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() } == true }
            idleUntil { shown() }
            saved.requireView().findViewById<View>(R.id.primary_right_text_view).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            ArrayList<View>().also { (controller.get().supportFragmentManager.findFragmentByTag("SmallDialog") as LegacySmallDialog).requireView()
                .findViewsWithText(it, "Remove from saved", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
            idleUntil { !shown() }
            assertTrue(api.server.data.getAsJsonObject("user").getAsJsonArray("savedPostIds").isEmpty)
            assertFalse(shown())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A busy spinner dialog (LoadingDialog) is over the screen. */
    private fun spinnerShown() = ShadowDialog.getShownDialogs().any { d -> d.isShowing && d.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) is ProgressBar }

    /** A label in the dialogs showing (the last one that has it), tapped. */
    private fun tap(label: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val found = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { d -> ArrayList<View>().also { d.window!!.decorView.findViewsWithText(it, label, View.FIND_VIEWS_WITH_TEXT) } }
        generateSequence(found.last()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }
}
