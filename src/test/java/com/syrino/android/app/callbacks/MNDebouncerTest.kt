/*
 * Checks MNDebouncer under Robolectric's controllable clock. A debounced consumer drops calls
 * until INTERVAL_MS has passed, and a lockable action runs once, then stays locked until
 * markReady.
 */
package com.syrino.android.app.callbacks

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MNDebouncerTest {

    @Test
    fun repeatedClicksWithinTheIntervalAreDropped() {
        val clicks = mutableListOf<Int>()
        val handler = MNDebouncer().debouncedConsumer<Int> { clicks.add(it) }
        // 1 is passed through; 2 arrives with no time passed and is dropped.
        handler.accept(1)
        handler.accept(2)
        // Moves the clock forward by exactly the interval; a call at that boundary is let through,
        // so 3 is recorded.
        ShadowSystemClock.advanceBy(Duration.ofMillis(MNDebouncer.INTERVAL_MS))
        handler.accept(3)
        assertEquals(listOf(1, 3), clicks)
    }

    @Test
    fun lockableActionRunsOnceUntilReset() {
        var runs = 0
        val debouncer = MNDebouncer()
        val action = debouncer.lockableAction { runs++ }
        // The second run is ignored because the first locked the debouncer.
        action.run(); action.run()
        debouncer.markReady()
        // After markReady it runs again, making two runs in all.
        action.run()
        assertEquals(2, runs)
        // That last run locks the debouncer again, so it ends busy.
        assertEquals(true, debouncer.isBusy)
    }
}
