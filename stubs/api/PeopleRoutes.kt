// Stand-in for the API server's people endpoints (who takes part in a space's live broadcast); part of ApiServer, which hands
// it the calls that neither its own routes nor the feed routes answer. A space lists its live participants in "liveParticipantIds".
package api

import com.google.gson.JsonArray

internal fun ApiServer.peopleRoute(method: String, p: List<String>): Pair<Int, Any?>? {
    if (method != "GET" || p[0] != "spaces" || p[2] != "live_participants") return null
    val space = data.getAsJsonArray("spaces").map { it.asJsonObject }.firstOrNull { it.get("id").asString == p[1] } ?: return null
    val ids = (space.getAsJsonArray("liveParticipantIds") ?: JsonArray()).map { it.asString }
    return 200 to JsonArray().apply { data.getAsJsonArray("members").map { it.asJsonObject }.filter { it.get("id").asString in ids }.forEach(::add) }
}
