// Stand-in for the API server's search endpoint: the stored posts whose text holds the term; part of ApiServer, which hands
// it the calls its own routes don't answer.
package api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.jsoup.Jsoup

/**
 * GET search?term=&space_id=: ignoring case, the posts whose title or body (their text, without HTML tags or entities) holds term (those of
 * space space_id, or all when it is a network's id), each as {type, post} (type: the post's).
 */
internal fun ApiServer.searchRoute(method: String, p: List<String>, q: Map<String, String>): Pair<Int, Any?>? {
    if (method != "GET" || p[0] != "search") return null
    val term = q["term"].orEmpty()
    fun all(name: String) = (data.getAsJsonArray(name) ?: JsonArray()).map { it.asJsonObject }
    fun JsonObject.text(vararg keys: String) = keys.joinToString(" ") { get(it)?.takeIf { e -> e.isJsonPrimitive }?.asString.orEmpty() }
    val inNetwork = all("networks").any { it.get("id").asString == q["space_id"] }
    val items = all("posts").filter { (q["space_id"] == null || inNetwork || it.text("spaceId") == q["space_id"]) && Jsoup.parse(it.text("title", "body")).text().contains(term, true) }
        .map { post -> JsonObject().apply { addProperty("type", post.text("type")); add("post", post) } }
    return 200 to JsonObject().apply { add("items", JsonArray().apply { items.forEach(::add) }); addProperty("totalCount", items.size) }
}
