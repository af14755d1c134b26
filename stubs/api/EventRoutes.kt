// Stand-in for the API server's event instance endpoints: an event as it stands at the instance before or after one, and
// the guests who gave an RSVP response, and the event a feed's event post announces; part of ApiServer, which hands it the calls its other routes don't answer.
// An event keeps its instances in order in "instances" and its guests' answers in "rsvps" ({memberId, response}).
package api

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun ApiServer.eventRoute(method: String, p: List<String>, q: Map<String, String>): Pair<Int, Any?>? {
    if (method != "GET" || p[0] != "events") return null
    val event = data.getAsJsonArray("events").map { it.asJsonObject }.firstOrNull { it.get("id").asString == p[1] } ?: return null
    return when {
        p[2] == "instances" -> {
            val instances = event.getAsJsonArray("instances")
            val at = instances.indexOfFirst { it.asJsonObject.get("index").asString == p[3] }.takeIf { it >= 0 } ?: return null
            val to = at + if (p[4] == "previous") -1 else 1
            if (to !in 0 until instances.size()) return 404 to JsonObject().apply { addProperty("message", "No such instance") }
            200 to eventAt(event, to)
        }
        p[2] == "rsvps" -> {
            val ids = (event.getAsJsonArray("rsvps") ?: JsonArray()).map { it.asJsonObject }
                .filter { it.get("response").asString == q["response"] }.map { it.get("memberId").asLong }
            200 to JsonArray().apply { data.getAsJsonArray("members").filter { it.asJsonObject.get("id").asLong in ids }.forEach(::add) }
        }
        else -> null
    }
}

/** How many of [event]'s guests gave each answer. */
internal fun rsvpCounts(event: JsonObject) = JsonObject().apply { event.getAsJsonArray("rsvps")?.groupingBy { it.asJsonObject.get("response").asString }?.eachCount()?.forEach { (k, n) -> addProperty(k, n) } }

/** [event] as it stands at its instance [at]: that instance, whether it has others before and after, its guests' answer counts and the current user's answer. */
internal fun ApiServer.eventAt(event: JsonObject, at: Int): JsonObject = event.deepCopy().apply {
    val instances = event.getAsJsonArray("instances")
    add("currentInstance", instances[at])
    addProperty("isRecurring", instances.size() > 1)
    addProperty("hasPreviousInstance", at > 0)
    addProperty("hasNextInstance", at < instances.size() - 1)
    add("rsvpCounts", rsvpCounts(event))
    val me = data.getAsJsonObject("user").get("id").asLong
    (event.getAsJsonArray("rsvps") ?: JsonArray()).firstOrNull { it.asJsonObject.get("memberId").asLong == me }?.let { add("rsvpResponse", it.asJsonObject.get("response")) }
    remove("instances"); remove("rsvps"); remove("attendeeIds")
}

/**
 * A feed list's item for [post]: its id, type and the post (credited to its creator unless it names another member, with its reactions), the space
 * it was made in (its "spaceId"'s, else its "networkId"'s network, else the first), with the event an event post (one with an "eventId") announces, at its first instance.
 */
internal fun ApiServer.feedItem(post: JsonObject) = JsonObject().apply {
    add("id", post.get("id")); addProperty("type", post.get("type")?.asString ?: "post")
    val networks = data.getAsJsonArray("networks")
    add("space", post.get("spaceId")?.let { space(it.asString) } ?: networks.firstOrNull { it.asJsonObject.get("id") == post.get("networkId") } ?: networks[0])
    add("post", post.deepCopy().apply {
        // Its creator as the member is now (renamed since, by the new name).
        data.getAsJsonArray("members").firstOrNull { it.asJsonObject.get("id") == getAsJsonObject("creator")?.get("id") }?.let { add("creator", it.deepCopy()) }
        if (!has("attributedUser")) add("attributedUser", get("creator"))
        val user = data.getAsJsonObject("user"); val id = get("id").asLong; val cheers = getAsJsonArray("cheers") ?: JsonArray()
        addProperty("isBookmarked", user.getAsJsonArray("savedPostIds")?.any { it.asLong == id } == true)
        addProperty("isMuted", user.getAsJsonArray("mutedPostIds")?.any { it.asLong == id } == true)
        addProperty("isCheered", cheers.any { it.asJsonObject.get("creatorId").asLong == user.get("id").asLong })
        addProperty("cheerCount", cheers.size())
        reactionsOf((remove("memberReactions") as? JsonArray ?: JsonArray()).map { it.asJsonObject }, user.get("id").asLong).entrySet().forEach { (k, v) -> add(k, v) }
    })
    post.get("eventId")?.let { id -> data.getAsJsonArray("events").map { it.asJsonObject }.firstOrNull { it.get("id") == id }?.let { add("event", eventAt(it, 0)) } }
}
