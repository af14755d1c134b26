// Stand-in for the realtime service (Pusher Channels), which can't be reached from here. A loopback websocket server
// speaking the Pusher protocol to the served Pusher client: pusher:connection_established on connect, pusher:subscribe
// answered by pusher_internal:subscription_succeeded, pusher:ping by pusher:pong, and each event a test publishes on
// a channel sent to that channel's subscribers.
// Start: RealtimeServer.start() (a free port); point the app at it with System property Realtime.HOST_PROPERTY
// ("syrino.realtime.host") = server.host.
package realtime

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer

class RealtimeServer private constructor() : WebSocketServer(InetSocketAddress(InetAddress.getLoopbackAddress(), 0)) {
    private val started = CountDownLatch(1)
    private val subscribers = ConcurrentHashMap<String, MutableSet<WebSocket>>()

    /** "host:port", the value of the app's setting. */
    val host: String get() = "${address.address.hostAddress}:$port"

    /** Sends [event] with its JSON [data] to the clients subscribed to [channel]. */
    fun publish(channel: String, event: String, data: String) =
        subscribers[channel].orEmpty().forEach { it.send(message(event, channel, data)) }

    /** Waits up to five seconds for a client to subscribe to [channel]. */
    fun awaitSubscriber(channel: String): Boolean {
        val end = System.currentTimeMillis() + 5000
        while (subscribers[channel].isNullOrEmpty() && System.currentTimeMillis() < end) Thread.sleep(10)
        return !subscribers[channel].isNullOrEmpty()
    }

    override fun onStart() = started.countDown()

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) =
        conn.send(message("pusher:connection_established", null, JsonObject().apply {
            addProperty("socket_id", "${System.identityHashCode(conn)}.1"); addProperty("activity_timeout", 120)
        }.toString()))

    override fun onMessage(conn: WebSocket, text: String) {
        val msg = JsonParser.parseString(text).asJsonObject
        val channel = msg.getAsJsonObject("data")?.get("channel")?.asString
        when (msg.get("event").asString) {
            "pusher:subscribe" -> {
                subscribers.getOrPut(channel!!) { ConcurrentHashMap.newKeySet() }.add(conn)
                conn.send(message("pusher_internal:subscription_succeeded", channel, "{}"))
            }
            "pusher:unsubscribe" -> subscribers[channel]?.remove(conn)
            "pusher:ping" -> conn.send(message("pusher:pong", null, "{}"))
        }
    }

    override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
        subscribers.values.forEach { it.remove(conn) }
    }

    override fun onError(conn: WebSocket?, ex: Exception) = ex.printStackTrace()

    private fun message(event: String, channel: String?, data: String) = JsonObject().apply {
        addProperty("event", event); channel?.let { addProperty("channel", it) }; addProperty("data", data)
    }.toString()

    companion object {
        fun start(): RealtimeServer = RealtimeServer().apply {
            isReuseAddr = true
            start()
            check(started.await(5, TimeUnit.SECONDS)) { "realtime stand-in did not start" }
        }
    }
}
