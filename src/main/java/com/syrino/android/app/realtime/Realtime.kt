package com.syrino.android.app.realtime

import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.live.api.GlobalLiveSpacesEvent

/**
 * The realtime (Pusher) connection's settings that the app's code reads, and the events it passes on to the app.
 * The service's address is the system property [HOST_PROPERTY] ("host:port"); without it the client's own default.
 */
object Realtime {
    const val HOST_PROPERTY = "syrino.realtime.host"
    const val GLOBAL_CHANNEL = "global"
    const val LIVE_SPACES_EVENT = "live_spaces_updated"

    /** Headers of the channel authorization request: the member's [authorization]. */
    fun getHeaders(authorization: String): HashMap<String, String> = hashMapOf("Authorization" to authorization)

    /** The client's options: the host and port of the setting, over plain websocket, when it is set. */
    fun options(): PusherOptions = PusherOptions().apply {
        System.getProperty(HOST_PROPERTY)?.let { setHost(it.substringBeforeLast(':')).setWsPort(it.substringAfterLast(':').toInt()).setUseTLS(false) }
    }

    /** Connects [pusher] (made by DispatchingFunction1(20)); a change of live spaces goes to the event bus. */
    fun connect(pusher: Pusher) {
        pusher.subscribe(GLOBAL_CHANNEL).bind(LIVE_SPACES_EVENT) { MBApplication.eventBus.send(GlobalLiveSpacesEvent, MBApplication.scope) }
        pusher.connect()
    }
}
