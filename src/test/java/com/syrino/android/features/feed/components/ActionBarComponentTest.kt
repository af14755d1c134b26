/*
 * Robolectric test that builds an ActionBarComponent for post 501 once the main feed has loaded
 * it, then clicks its cheer button. While the request is in flight it checks that isProcessing is
 * true. Afterwards it checks the selected state, the label and the button tint, that the reaction
 * button is hidden, and that the server's post 501 holds one cheer.
 */
package com.syrino.android.features.feed.components

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import api.ApiServerRule
import com.syrino.android.R
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.feed.models.Feed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The action bar's cheer button cheers the post on the stand-in; the bar waits, then shows the answer. */
@RunWith(RobolectricTestRunner::class)
class ActionBarComponentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun cheerButtonCheersThePost() {
        MainActivityTest.startMainScreen().use { controller ->
            val end = System.currentTimeMillis() + 20000
            // Both wait loops share this one 20-second deadline; this one waits for the feed to
            // hold post 501.
            while (Feed.findPostCard(501) == null && System.currentTimeMillis() < end) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() }
            val bar = ActionBarComponent(ActionBarModel(Feed.findPostCard(501)!!))
            val button = bar.createView(LayoutInflater.from(controller.get())).findViewById<Button>(R.id.action_bar_cheer_button)
            // Reads the tint for the button's current drawable state, so a selected button gives
            // its selected colour, or 0 if no state matches.
            fun fill() = button.backgroundTintList!!.getColorForState(button.drawableState, 0)
            val uncheered = fill()
            button.performClick()
            // The flag is set as soon as the button is clicked.
            assertTrue(bar.isProcessing)
            // Same deadline as above; the loop waits for the request to finish.
            while (bar.isProcessing && System.currentTimeMillis() < end) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() }
            assertFalse(bar.isProcessing)
            assertTrue(button.isSelected)
            // The label shows the new count of one.
            assertEquals("Cheer (1)", button.text.toString())
            // A cheered post's Cheer looks cheered: it takes another fill.
            assertNotEquals(uncheered, fill())
            // With no reactions bar (emoji reactions off), React isn't offered.
            assertEquals(View.GONE, bar.rootView.findViewById<View>(R.id.action_bar_reaction_button).visibility)
            // The server's post 501 must hold exactly one cheer.
            assertEquals(1, api.server.data.getAsJsonArray("posts").first { it.asJsonObject.get("id").asLong == 501L }.asJsonObject.getAsJsonArray("cheers").size())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
