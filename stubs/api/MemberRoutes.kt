// Stand-in for the API server's member endpoint (one member, for their profile); part of ApiServer, which hands it the
// calls its own routes don't answer.
package api

/** GET members/{id}: the member; an unknown id falls through to 404. */
internal fun ApiServer.memberRoute(method: String, p: List<String>): Pair<Int, Any?>? {
    if (method != "GET" || p[0] != "members" || p[2] != "") return null
    return data.getAsJsonArray("members").map { it.asJsonObject }.firstOrNull { it.get("id").asString == p[1] }?.let { 200 to it.deepCopy() }
}
