// Stand-in for the API server's leave-space endpoint; part of ApiServer, which hands it the calls its own routes don't answer.
package api

/** DELETE spaces/{id}/membership: the member leaves the space (no longer among its members); an unknown space falls through to 404. */
internal fun ApiServer.spaceMembershipRoute(method: String, p: List<String>): Pair<Int, Any?>? {
    if (method != "DELETE" || p[0] != "spaces" || p[2] != "membership") return null
    val space = data.getAsJsonArray("spaces").map { it.asJsonObject }.firstOrNull { it.get("id").asString == p[1] } ?: return null
    val me = data.getAsJsonObject("user").get("id").asLong
    space.getAsJsonArray("memberIds")?.let { ids -> ids.firstOrNull { it.asLong == me }?.let(ids::remove) }
    return 200 to com.google.gson.JsonObject()
}
