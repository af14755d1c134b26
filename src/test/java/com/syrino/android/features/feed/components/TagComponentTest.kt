/*
 * Robolectric test that gives the second server post four tags, opens that post's detail from the
 * main feed and counts the badges in its tag_container. It then clicks one badge to open the web
 * page for that tag. Finally it builds a TagComponent holding only an Article tag and checks that
 * its view is gone. waitFor is the test's polling helper.
 */
package com.syrino.android.features.feed.components

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import api.ApiServerRule
import com.google.gson.JsonParser
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.webui.screens.WebFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A post's detail shows a badge for each tag it may show (not hidden or content-type ones); a topic tag opens on the web; a row with no badge is gone. */
@RunWith(RobolectricTestRunner::class)
class TagComponentTest {
    @get:Rule val api = ApiServerRule()

    /**
     * Sleeps 5 ms and idles the looper until done is true or 20 seconds pass; on timeout it just
     * returns, and the assertions after it report the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun aPostsTagsShowInItsDetailAndATapOpensTheTag() {
        // Of these four tags, the test expects two badges, and it expects the second badge to open
        // tag 7.
        api.server.data.getAsJsonArray("posts")[1].asJsonObject.add("tags", JsonParser.parseString("""[
            {"id": 200, "name": "Woodworking", "type": "SolmeBex"}, {"id": 7, "name": "Joinery", "type": "Topic"},
            {"id": 8, "name": "Hidden", "type": "Topic", "isVisible": false}, {"id": 9, "name": "Intro", "type": "Article"}]""").asJsonArray)
        MainActivityTest.startMainScreen().use { controller ->
            val feed = controller.get().findViewById<View>(R.id.screen_title).parent as ViewGroup
            // Four children in the feed mean its posts have loaded.
            waitFor { feed.childCount == 4 }
            ((feed.getChildAt(2) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(1).performClick() // the card's body
            waitFor { FragmentNavigator.getCurrentFragment() is PostDetailFragment }
            val badges = ((FragmentNavigator.getCurrentFragment()!!.requireView() as ViewGroup).getChildAt(0) as ViewGroup)
                .getChildAt(0).findViewById<LinearLayout>(R.id.tag_container)
            assertEquals(4, badges.childCount) // two badges, each followed by a space

            // Because a space follows each badge, child 2 is the second badge, which should open
            // tag 7.
            badges.getChildAt(2).performClick()
            waitFor { FragmentNavigator.getCurrentFragment() is WebFragment }
            assertTrue(FragmentNavigator.getCurrentFragment()!!.requireArguments().getString("url")!!.endsWith("tags/7"))

            // An Article tag alone gives no badge, so the component's view is GONE.
            val empty = TagComponent(TagModel().apply { tagList = listOf(Tag(9, "Intro", "Article")) })
            assertEquals(View.GONE, empty.createView(LayoutInflater.from(controller.get())).visibility)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
