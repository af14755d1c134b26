package com.syrino.android.app.realtime

/** The realtime (Pusher) connection's settings that the app's code reads. */
object Realtime {
    /** Headers of the channel authorization request: the member's [authorization]. */
    fun getHeaders(authorization: String): HashMap<String, String> = hashMapOf("Authorization" to authorization)
}
