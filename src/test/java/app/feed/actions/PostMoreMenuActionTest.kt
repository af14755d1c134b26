package app.feed.actions

import android.os.Looper
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.models.utils.MoreMenuResult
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
}
