package com.syrino.android.app.managers

import com.syrino.android.app.network.CommandError

/** How activating or changing the session ended: success, or the error that stopped it. */
class AppSessionResult(val originalError: CommandError?) {

    val isSuccess: Boolean get() = originalError == null

    companion object {
        @JvmStatic
        fun success() = AppSessionResult(null)
    }
}
