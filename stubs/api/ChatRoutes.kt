// Stand-in for the API server's chat and live endpoints: the member's conversations, filtered as the app asks,
// and joining a space's live broadcast; part of ApiServer, which hands them the calls its own routes don't answer.
// Conversations are stored as {id, title, unreadCount, isMuted, spaceId (0: a private chat), memberId (a pair chat's other member), lastMessage};
// live broadcasts as {spaceId, meetingId, attendees: [member ids], speakers: [invited member ids]}, started by the first caster's call.
package api

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun ApiServer.chatRoute(method: String, p: List<String>, q: Map<String, String>, input: JsonObject): Pair<Int, Any?>? {
    return when {
        method == "GET" && p[0] == "conversations" && p[1] == "" -> {
            val term = q["search"].orEmpty()
            val me = data.getAsJsonObject("user").get("id").asLong
            // A space chat is its space's members' (one who left the space has it no more).
            val shown = (data.getAsJsonArray("conversations") ?: JsonArray()).map { it.asJsonObject }.filter {
                (q["muted"] == "true" || !it.get("isMuted").asBoolean) && (q["space"] == "true" || it.get("spaceId").asLong == 0L) &&
                    it.get("title").asString.contains(term, ignoreCase = true) && conversationAsSpace(it.get("id").asString)!!.getAsJsonArray("memberIds").any { m -> m.asLong == me }
            }
            200 to JsonObject().apply {
                add("items", JsonArray().apply { shown.forEach(::add) })
                addProperty("totalCount", shown.size)
            }
        }
        method == "POST" && p[0] == "conversations" && p[1] == "pair" -> {
            val all = data.getAsJsonArray("conversations") ?: JsonArray().also { data.add("conversations", it) }
            val memberId = input.get("memberId").asLong
            val member = data.getAsJsonArray("members").map { it.asJsonObject }.firstOrNull { it.get("id").asLong == memberId } ?: return 404 to null
            200 to (all.map { it.asJsonObject }.firstOrNull { it.get("memberId")?.asLong == memberId } ?: JsonObject().apply {
                addProperty("id", newId("conversations", 700))
                addProperty("title", "${member.get("firstName").asString} ${member.get("lastName").asString}")
                addProperty("unreadCount", 0); addProperty("isMuted", false); addProperty("spaceId", 0); addProperty("memberId", memberId)
                add("pairedMember", member.deepCopy()); addProperty("memberCount", 2)
                all.add(this)
            })
        }
        method == "POST" && p[0] == "spaces" && p[2] == "live_broadcast" -> {
            val all = data.getAsJsonArray("liveBroadcasts") ?: JsonArray().also { data.add("liveBroadcasts", it) }
            var live = all.map { it.asJsonObject }.firstOrNull { it.get("spaceId").asString == p[1] }
            if (live == null) {
                if (input.get("cast")?.asBoolean != true) return 404 to null
                live = JsonObject().apply { addProperty("spaceId", p[1].toLong()); addProperty("meetingId", "meeting-${p[1]}"); add("attendees", JsonArray()) }
                all.add(live)
            }
            val userId = data.getAsJsonObject("user").get("id").asString
            live.getAsJsonArray("attendees").add(userId.toLong())
            200 to JsonObject().apply { add("meetingId", live.get("meetingId")); addProperty("attendeeId", "attendee-$userId"); addProperty("externalUserId", userId) }
        }
        method == "POST" && p[0] == "spaces" && p[2] == "live_speakers" -> {
            val live = (data.getAsJsonArray("liveBroadcasts") ?: JsonArray()).map { it.asJsonObject }.firstOrNull { it.get("spaceId").asString == p[1] }
                ?: return 404 to null
            val speakers = live.getAsJsonArray("speakers") ?: JsonArray().also { live.add("speakers", it) }
            input.getAsJsonArray("memberIds").filter { it !in speakers }.forEach(speakers::add)
            200 to null
        }
        else -> null
    }
}
