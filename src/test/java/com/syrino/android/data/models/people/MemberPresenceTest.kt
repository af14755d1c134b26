/*
 * Loads space 200's members through MemberPresenceFetchLambda, then checks that presence events
 * set a member's online state. fetch starts the lambda as a coroutine and pumps the main looper
 * until it completes. The test reads the loaded items, fetches again past the last page, and
 * applies an online event and then an offline event to member 2.
 */
package com.syrino.android.data.models.people

import android.os.Looper
import api.ApiServerRule
import app.callbacks.MemberPresenceFetchLambda
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.models.query.MemberQueryOptions
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A space's members page in from the API stand-in until the last page; presence events mark them online and offline. */
@RunWith(RobolectricTestRunner::class)
class MemberPresenceTest {
    @get:Rule val api = ApiServerRule()

    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class, kotlinx.coroutines.DelicateCoroutinesApi::class)
    private fun fetch(presence: MemberPresence): Any? {
        // UNDISPATCHED on Unconfined runs the lambda on this thread up to its first suspension,
        // and idling the main looper below lets main-thread callbacks resume it.
        val result = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { MemberPresenceFetchLambda(presence)() }
        val end = System.currentTimeMillis() + 20000
        while (!result.isCompleted && System.currentTimeMillis() < end) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() }
        // getCompleted throws if 20 s pass without a result, so a stuck load fails the test
        // instead of returning null.
        return result.getCompleted()
    }

    @Test
    fun pagesMembersThenStopsAndFollowsPresence() {
        val presence = MemberPresence(200, MemberQueryOptions.create("all"))
        val first = fetch(presence) as PageLoadResult.Success
        assertEquals(3, first.count)
        assertFalse(first.hasMore)
        assertEquals(listOf(1L, 2L, 3L), (0 until presence.count).map { presence.getItem(it).person.id })
        // The first page reported hasMore false, so a further fetch gives back the shared NoOp
        // object, checked by identity.
        assertSame(PageLoadResult.NoOp, fetch(presence))

        MemberPresence.applyPresence(presence, PresenceData("online", 2))
        assertTrue(presence.isOnline(2))
        // The same member goes offline after going online, so isOnline follows the latest event.
        MemberPresence.applyPresence(presence, PresenceData("offline", 2))
        assertFalse(presence.isOnline(2))
    }
}
