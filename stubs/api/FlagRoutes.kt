// Stand-in for the API server's flags endpoint: a member reports a piece of content (a comment ...) to the hosts; part of
// ApiServer, which hands it the calls its own routes don't answer.
package api

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** POST flags {contentId, contentType}: stores the report with the reporting member's id. */
internal fun ApiServer.flagRoute(method: String, p: List<String>, input: JsonObject): Pair<Int, Any?>? {
    if (method != "POST" || p[0] != "flags") return null
    val flags = data.getAsJsonArray("flags") ?: JsonArray().also { data.add("flags", it) }
    flags.add(JsonObject().apply {
        add("contentId", input.get("contentId"))
        add("contentType", input.get("contentType"))
        add("memberId", data.getAsJsonObject("user").get("id"))
    })
    return 200 to JsonObject()
}
