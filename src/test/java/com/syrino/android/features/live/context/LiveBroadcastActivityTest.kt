package com.syrino.android.features.live.context

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import api.ApiServerRule
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Going live in a space opens the broadcast screen, which starts the space's broadcast on the API stand-in and joins its meeting. */
@RunWith(RobolectricTestRunner::class)
class LiveBroadcastActivityTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun goingLiveStartsTheBroadcastAndJoinsItsMeeting() {
        LiveBroadcastActivity.startForCaster(NetworkPresenter.gson.fromJson("""{"id": 200, "name": "Woodworkers"}""", OwnableSpace::class.java))
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val activity = Robolectric.buildActivity(LiveBroadcastActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.single() as LiveBroadcastFragment

        val end = System.currentTimeMillis() + 5000
        while (fragment.session == null && System.currentTimeMillis() < end) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(fragment.session!!.audioVideo.started)
        assertEquals("meeting-200", fragment.session!!.configuration.meetingId)
        assertEquals("[1]", api.server.data.getAsJsonArray("liveBroadcasts")[0].asJsonObject.get("attendees").toString())
    }
}
