/*
 * Adds a ready video attachment to the second post on the test server before the main screen
 * starts. It taps that post's card to open its detail screen, then taps the video and expects a
 * VideoDialog under the tag "video". Separately, it runs the toggle-captions action on a fresh
 * component and checks what its consumer receives. waitFor polls the conditions, running
 * main-looper work between checks.
 */
package app.ui.clicks

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import api.ApiServerRule
import com.google.gson.JsonParser
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentModel
import com.syrino.android.features.media.video.screens.VideoDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A tap on a post's video plays it; the captions entry flips the attachment's captions and tells the listener. */
@RunWith(RobolectricTestRunner::class)
class VideoAttachmentActionTest {
    @get:Rule val api = ApiServerRule()

    /**
     * Polls done until it is true or 20 seconds have passed. It returns quietly on timeout,
     * leaving the next assertion to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        // The 5 ms sleep lets work off the main thread move on; idle then runs whatever that work
        // posted to the main looper.
        while (!done() && System.currentTimeMillis() < end) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun tapOnAPostsVideoPlaysItAndCaptionsToggle() {
        // Added before the activity starts, so the feed's first load already carries the
        // attachment. Index 1 is the second post.
        api.server.data.getAsJsonArray("posts")[1].asJsonObject
            .add("videoAttachment", JsonParser.parseString("""{"videoId": 9, "assetStatus": "ready", "url": "file:///sdcard/v.mp4"}"""))
        MainActivityTest.startMainScreen().use { controller ->
            val feed = controller.get().findViewById<View>(R.id.screen_title).parent as ViewGroup
            // The feed's parent reaches 4 children once loaded; child 2's inner view is the one
            // tapped next.
            waitFor { feed.childCount == 4 }
            ((feed.getChildAt(2) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(1).performClick() // the card's body
            // The video is tapped only after the detail screen is current, because its view is
            // looked up through that fragment.
            waitFor { FragmentNavigator.getCurrentFragment() is PostDetailFragment }
            (FragmentNavigator.getCurrentFragment()!!.requireView().findViewById<View>(R.id.video_thumbnail).parent as View).performClick() // the card's video
            // The dialog is found by its fragment tag; the second check below confirms its type.
            waitFor { controller.get().supportFragmentManager.findFragmentByTag("video") != null }
            assertTrue(controller.get().supportFragmentManager.findFragmentByTag("video") is VideoDialog)

            // A new component with a default model, not linked to the dialog opened above.
            val component = VideoAttachmentComponent(VideoAttachmentModel())
            var captions: Boolean? = null
            // Records the value the action reports, so the assertion can read it after run().
            component.model.onVideoCaptionsEnabled = MNConsumer { captions = it }
            VideoAttachmentAction(component, VideoAttachmentAction.TYPE_TOGGLE_CAPTIONS).run()
            // Starting from a new model, one toggle reports true to the consumer.
            assertEquals(true, captions)
        }
        // Runs main-looper work left over after the activity closes, while the test is still
        // running.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
