package app.callbacks.dispatch

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.feed.screens.PostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Case 8 opens the post composer; Post is enabled once a body is typed, creates the post at the API stand-in and closes the composer. */
@RunWith(RobolectricTestRunner::class)
class MultiCaseConsumerTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun case8ComposerPostsTheTypedBody() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            MultiCaseConsumer<Any?>(8).accept(null)
            shadowOf(Looper.getMainLooper()).idle()
            val composer = FragmentNavigator.getCurrentFragment() as PostFragment
            val post = views(composer.requireView()).filterIsInstance<TextView>().first { it !is EditText && it.text == "Post" }
            assertFalse(post.isEnabled)
            views(composer.requireView()).filterIsInstance<EditText>().single().setText("Hello all")
            assertTrue(post.isEnabled)
            post.performClick()
            val posts = api.server.data.getAsJsonArray("posts")
            idleUntil { !FragmentNavigator.isShowingFragment(PostFragment::class.java) }
            assertEquals("Hello all", posts.last().asJsonObject.get("body").asString)
            assertFalse(FragmentNavigator.isShowingFragment(PostFragment::class.java))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
