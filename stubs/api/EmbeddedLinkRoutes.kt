// Stand-in for the API server's embedded link read event: each link a member opened from a post is stored as {url};
// part of ApiServer, which hands it the calls its own routes don't answer.
package api

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun ApiServer.embeddedLinkRoute(method: String, p: List<String>, input: JsonObject): Pair<Int, Any?>? {
    if (method != "POST" || p[0] != "embedded_links" || p[1] != "read") return null
    val reads = data.getAsJsonArray("embeddedLinkReads") ?: JsonArray().also { data.add("embeddedLinkReads", it) }
    reads.add(input)
    return 200 to JsonObject()
}
