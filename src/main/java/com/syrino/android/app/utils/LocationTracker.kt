package com.syrino.android.app.utils

import android.location.Location

/** Whether the app tracks the device's location, and the last location it got. */
object LocationTracker {

    var locationEnabled = false
        private set

    var lastLocation: Location? = null

    fun enableLocation(enabled: Boolean) {
        locationEnabled = enabled
    }
}
