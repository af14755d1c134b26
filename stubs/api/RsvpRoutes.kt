// Stand-in for the API server's RSVP endpoint: the current user's answer to an event's invitation, kept in the event's
// "rsvps" ({memberId, response}, one per member); part of ApiServer, which hands it the calls its other routes don't answer.
package api

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** POST events/ID/rsvps {response}: the current user's answer replaces any earlier one; "none" takes it back. */
internal fun ApiServer.rsvpRoute(method: String, p: List<String>, input: JsonObject): Pair<Int, Any?>? {
    if (method != "POST" || p[0] != "events" || p[2] != "rsvps") return null
    val event = data.getAsJsonArray("events").map { it.asJsonObject }.firstOrNull { it.get("id").asString == p[1] } ?: return null
    val me = data.getAsJsonObject("user").get("id").asLong
    val rsvps = event.getAsJsonArray("rsvps") ?: JsonArray().also { event.add("rsvps", it) }
    rsvps.firstOrNull { it.asJsonObject.get("memberId").asLong == me }?.let { rsvps.remove(it) }
    val response = input.get("response")?.asString.orEmpty()
    if (response != "none") rsvps.add(JsonObject().apply { addProperty("memberId", me); addProperty("response", response) })
    // The member attends the event (their profile's events) while their answer is yes.
    val attendees = event.getAsJsonArray("attendeeIds") ?: JsonArray().also { event.add("attendeeIds", it) }
    attendees.firstOrNull { it.asLong == me }?.let { attendees.remove(it) }
    if (response == "yes") attendees.add(me)
    return 200 to JsonObject().apply { addProperty("response", response) }
}
