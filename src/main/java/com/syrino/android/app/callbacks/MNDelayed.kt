package com.syrino.android.app.callbacks

import android.os.Handler
import android.os.Looper

/** Runs [callback] on the main thread [delayMs] after run(). */
class MNDelayed(private val delayMs: Long, val callback: () -> Any?) : MNAction {
    override fun runThrows() {
        Handler(Looper.getMainLooper()).postDelayed({ callback() }, delayMs)
    }
}
