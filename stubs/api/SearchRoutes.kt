// Stand-in for the API server's search endpoint: the stored posts, spaces and members whose text holds the term; part of
// ApiServer, which hands it the calls its own routes don't answer.
package api

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * GET search?term=&space_id=: ignoring case, the posts whose title or body holds term (those of space space_id, or all
 * when it is a network's id), the spaces whose name holds it and the members whose full name does; each as
 * {type, post} (type: the post's), {type: "space", solmeBex: {id, name, isHost, isModerator, isMember}} or {type: "user", user}.
 */
internal fun ApiServer.searchRoute(method: String, p: List<String>, q: Map<String, String>): Pair<Int, Any?>? {
    if (method != "GET" || p[0] != "search") return null
    val term = q["term"].orEmpty()
    fun all(name: String) = (data.getAsJsonArray(name) ?: JsonArray()).map { it.asJsonObject }
    fun JsonObject.text(vararg keys: String) = keys.joinToString(" ") { get(it)?.takeIf { e -> e.isJsonPrimitive }?.asString.orEmpty() }
    fun JsonObject.holds(key: String, id: Long) = (getAsJsonArray(key) ?: JsonArray()).any { it.asLong == id }
    val me = data.getAsJsonObject("user").get("id").asLong
    val inNetwork = all("networks").any { it.get("id").asString == q["space_id"] }
    val posts = all("posts").filter { (q["space_id"] == null || inNetwork || it.text("spaceId") == q["space_id"]) && it.text("title", "body").contains(term, true) }
        .map { post -> JsonObject().apply { addProperty("type", post.text("type")); add("post", post) } }
    val spaces = all("spaces").filter { it.text("name").contains(term, true) }.map { space ->
        JsonObject().apply {
            addProperty("type", "space")
            add("solmeBex", JsonObject().apply {
                add("id", space.get("id")); add("name", space.get("name"))
                addProperty("isHost", space.holds("hostIds", me)); addProperty("isModerator", space.holds("moderatorIds", me)); addProperty("isMember", space.holds("memberIds", me))
            })
        }
    }
    val members = all("members").filter { it.text("firstName", "lastName").contains(term, true) }
        .map { member -> JsonObject().apply { addProperty("type", "user"); add("user", member) } }
    val items = posts + spaces + members
    return 200 to JsonObject().apply { add("items", JsonArray().apply { items.forEach(::add) }); addProperty("totalCount", items.size) }
}
