package com.syrino.android.features.content.posts

import api.ApiServerRule
import api.idleUntil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.screens.PostDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A post the app doesn't hold loads from the server, is kept in the feed and opens. */
@RunWith(RobolectricTestRunner::class)
class ContentControllerTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun aPostKnownByIdLoadsIsKeptAndOpens() {
        MainActivityTest.startWithoutNetwork().use {
            Feed.cards.clear()
            ContentController.selectPostId(501).withSpinner(true).go()
            idleUntil { FragmentNavigator.isShowingFragment(PostDetailFragment::class.java) }
            assertTrue(FragmentNavigator.isShowingFragment(PostDetailFragment::class.java))
            assertEquals("My first chair", Feed.findPostCard(501)?.post?.title)
            // The feed keeps the very card the screen shows, so a change to one is seen on the other.
            assertSame(Feed.findPostCard(501), (FragmentNavigator.getCurrentFragment() as PostDetailFragment).currentPost())
        }
    }
}
