package app.feed.actions

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import api.ApiServerRule
import com.syrino.android.R
import com.syrino.android.ui.dialogs.LegacySmallDialog
import api.idleUntil
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.screens.SavedPostsFragment
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The card header's menu icon opens the menu; Save bookmarks the post on the stand-in, the menu then offers to remove it, and the save toast's tap opens the saved posts. */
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
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
