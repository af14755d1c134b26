package com.syrino.android.app.callbacks

import android.os.SystemClock

/**
 * Drops repeated calls: a debounced call runs only if the last one that ran is at least
 * [INTERVAL_MS] old; while [locked] (busy), lockable calls are dropped until released.
 */
class MNDebouncer {

    var locked = false

    var isBusy: Boolean
        get() = locked
        set(value) { locked = value }

    var busy: Boolean
        @JvmName("getBusyLock") get() = locked
        @JvmName("setBusyLock") set(value) { locked = value }

    private var lastRun: Long? = null

    fun reset() { locked = false }

    fun release() = reset()

    fun markReady() = reset()

    private fun pass(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastRun.let { it != null && now - it < INTERVAL_MS }) return false
        lastRun = now
        return true
    }

    fun debouncedAction(action: Runnable) = MNAction { if (pass()) action.run() }

    fun debouncedAction(action: () -> Any?) = MNAction { if (pass()) action() }

    fun <T> debouncedConsumer(consumer: (T) -> Unit) = MNConsumer<T> { if (pass()) consumer(it) }

    /** Runs the action once and stays locked until [reset]. */
    fun lockableAction(action: MNAction) = MNAction {
        if (!locked) {
            locked = true
            action.run()
        }
    }

    companion object {
        const val INTERVAL_MS = 500L
    }
}
