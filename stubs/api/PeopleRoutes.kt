// Stand-in for the API server's people and events endpoints (who takes part in a space's live broadcast, a space's upcoming event
// instances, deleting an event); part of ApiServer, which hands it the calls that neither its own routes nor the feed routes answer.
// A space's live participants are those in its "liveParticipantIds" and the attendees of its live broadcast (ChatRoutes); an event names its space in "spaceId".
package api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant

internal fun ApiServer.peopleRoute(method: String, p: List<String>, input: JsonObject): Pair<Int, Any?>? {
    if (method == "DELETE" && p[0] == "events") return deleteEvent(p[1], input)
    if (method == "GET" && p[0] == "spaces" && p[2] == "events") return 200 to upcomingEvents(p[1])
    if (method != "GET" || p[0] != "spaces" || p[2] != "live_participants") return null
    val space = (data.getAsJsonArray("networks") + data.getAsJsonArray("spaces")).map { it.asJsonObject }.firstOrNull { it.get("id").asString == p[1] } ?: return null
    val live = (data.getAsJsonArray("liveBroadcasts") ?: JsonArray()).map { it.asJsonObject }.firstOrNull { it.get("spaceId").asString == p[1] }
    val ids = (space.getAsJsonArray("liveParticipantIds") ?: JsonArray()).map { it.asString } + (live?.getAsJsonArray("attendees") ?: JsonArray()).map { it.asString }
    return 200 to JsonArray().apply { data.getAsJsonArray("members").map { it.asJsonObject }.filter { it.get("id").asString in ids }.forEach(::add) }
}

/** One instance per event of the space that hasn't ended yet, soonest first, as the app's ListData. */
private fun ApiServer.upcomingEvents(spaceId: String): JsonObject {
    val now = Instant.now().toString()
    val items = data.getAsJsonArray("events").map { it.asJsonObject }.filter { it.get("spaceId")?.asString == spaceId }
        .flatMap { e -> e.getAsJsonArray("instances").map { i -> e.deepCopy().apply {
            add("currentInstance", i)
            add("rsvpCounts", rsvpCounts(e))
            remove("instances"); remove("rsvps"); remove("attendeeIds")
        } } }
        .filter { it.getAsJsonObject("currentInstance").get("endTime").asString >= now }
        .sortedBy { it.getAsJsonObject("currentInstance").get("startTime").asString }
    return JsonObject().apply {
        add("items", JsonArray().apply { items.forEach(::add) })
        addProperty("totalCount", items.size)
    }
}

/** Deletes the event and its posts (or, without "allInstances", the instance "instanceIndex"); a non-empty message to its guests is kept in messagesSent. */
private fun ApiServer.deleteEvent(id: String, input: JsonObject): Pair<Int, Any?>? {
    val events = data.getAsJsonArray("events")
    val event = events.map { it.asJsonObject }.firstOrNull { it.get("id").asString == id } ?: return null
    // The whole event goes with the posts that announce it.
    if (input.get("allInstances")?.asBoolean == true) { events.remove(event); data.getAsJsonArray("posts").asList().removeIf { it.asJsonObject.get("eventId")?.asString == id } }
    else event.getAsJsonArray("instances").let { all -> all.remove(all.firstOrNull { it.asJsonObject.get("index").asString == input.get("instanceIndex")?.asString } ?: return null) }
    if (input.get("message")?.asString.orEmpty().isNotBlank()) messagesSent.add(input.deepCopy().apply { addProperty("eventId", id.toLong()) })
    return 200 to JsonObject()
}
