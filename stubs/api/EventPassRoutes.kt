// Stand-in for the API server's event pass endpoint: the current user's pass to an event, with the event's external link
// (the event's "externalEventLink", when it has one); part of ApiServer, which hands it the calls its other routes don't answer.
package api

import com.google.gson.JsonObject

internal fun ApiServer.eventPassRoute(method: String, p: List<String>): Pair<Int, Any?>? {
    if (method != "GET" || p[0] != "events" || p[2] != "pass") return null
    val event = data.getAsJsonArray("events").map { it.asJsonObject }.firstOrNull { it.get("id").asString == p[1] } ?: return null
    return 200 to JsonObject().apply { add("id", event.get("id")); add("externalEventLink", event.get("externalEventLink")) }
}
