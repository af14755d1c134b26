/*
 * Checks that DeepLinkManager.handleLink opens an outside link in another app through an
 * ACTION_VIEW intent and reports a single successful result. It also checks that an in-app link
 * with no signed-in member starts no activity and is kept as the waiting deep link.
 */
package com.syrino.android.app.navigation.deeplink

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkManagerTest {

    @Test
    fun outsideLinksOpenInTheBrowserAndInAppLinksWaitForASignedInMember() {
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        val results = ArrayList<DeepLinkResult>()
        // The consumer gathers every result, so single() below fails unless exactly one was
        // reported.
        DeepLinkManager.handleLink("https://example.org/page", true, MNConsumer<DeepLinkResult> { results.add(it) })
        // Robolectric's shadow application queues started activities, and this call takes the
        // first one off that queue.
        val opened = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/page", opened.dataString)
        assertTrue(results.single().isSuccess)

        User.current().id = 0 // signed out (other tests in this JVM may have signed a member in)
        DeepLinkManager.handleLink("https://syrino.com/spaces/7")
        assertEquals("https://syrino.com/spaces/7", DeepLinkManager.waitingDeepLink!!.link)
        // The browser intent was already taken off the queue, so null here shows that the in-app
        // link started nothing.
        assertNull(app.nextStartedActivity)
    }
}
