// Stand-in for the API server's search endpoint: the stored posts, comments, events and spaces whose text holds the term; part of ApiServer, which hands
// it the calls its own routes don't answer.
package api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.jsoup.Jsoup

/**
 * GET search?term=&space_id=: ignoring case, the posts whose title or body (their text, without HTML tags or entities) holds term (those of
 * space space_id, or all when it is a network's id), each as {type, post} (type: the post's), an event's post as {type, event} (the event at its
 * first instance, with its post's id: the app opens an event result's post by it), then those posts' comments whose body holds it, as
 * {type: "comment", comment} (with its postId), then (a network searched) the spaces whose name holds it, as {type: "space", solmeBex}.
 */
internal fun ApiServer.searchRoute(method: String, p: List<String>, q: Map<String, String>): Pair<Int, Any?>? {
    if (method != "GET" || p[0] != "search") return null
    val term = q["term"].orEmpty()
    fun all(name: String) = (data.getAsJsonArray(name) ?: JsonArray()).map { it.asJsonObject }
    fun JsonObject.text(vararg keys: String) = keys.joinToString(" ") { get(it)?.takeIf { e -> e.isJsonPrimitive }?.asString.orEmpty() }
    fun JsonObject.holds(vararg keys: String) = Jsoup.parse(text(*keys)).text().contains(term, true)
    val inNetwork = all("networks").any { it.get("id").asString == q["space_id"] }
    val posts = all("posts").filter { q["space_id"] == null || inNetwork || it.text("spaceId") == q["space_id"] }
    val items = posts.filter { it.holds("title", "body") }.map { post -> JsonObject().apply {
        addProperty("type", post.text("type"))
        val event = all("events").firstOrNull { it.get("id") == post.get("eventId") }
        if (event != null) add("event", eventAt(event, 0).apply { add("id", post.get("id")) }) else add("post", post)
    } } + posts.flatMap { post -> (post.getAsJsonArray("comments") ?: JsonArray()).map { it.asJsonObject }.filter { it.holds("body") }
        .map { JsonObject().apply { addProperty("type", "comment"); add("comment", it.deepCopy().apply { add("postId", post.get("id")) }) } } } +
        // A network searched also finds its spaces by name, each with the member's role there.
        all("spaces").filter { inNetwork && it.holds("name") }.map { space(it.text("id")) }.map { sp -> JsonObject().apply {
            addProperty("type", "space")
            add("solmeBex", JsonObject().apply { add("id", sp.get("id")); add("name", sp.get("name")); addProperty("isMember", sp.text("role").isNotEmpty())
                addProperty("isHost", sp.text("role") == "host"); addProperty("isModerator", sp.text("role") == "moderator") })
        } }
    return 200 to JsonObject().apply { add("items", JsonArray().apply { items.forEach(::add) }); addProperty("totalCount", items.size) }
}
