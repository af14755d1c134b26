// Stand-in for the API server's feed endpoints (a post's reactions and cheers); part of ApiServer, which hands
// them every call its own routes don't answer. Reactions are stored on the post as {memberId, baseEmoji, emoji}.
package api

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun ApiServer.feedRoute(method: String, p: List<String>, q: Map<String, String>, input: JsonObject): Pair<Int, Any?>? {
    if (p[0] != "posts") return null
    val post = data.getAsJsonArray("posts").map { it.asJsonObject }.firstOrNull { it.get("id").asString == p[1] } ?: return null
    val me = data.getAsJsonObject("user").get("id").asLong
    return when {
        p[2] == "reactions" && (method == "POST" || method == "DELETE") -> {
            val all = post.getAsJsonArray("reactions") ?: JsonArray().also { post.add("reactions", it) }
            val mine = all.firstOrNull { r -> r.asJsonObject.let { it.get("memberId").asLong == me && it.get("emoji").asString == input.get("emoji").asString } }
            if (method == "DELETE") all.remove(mine ?: return 404 to null)
            else if (mine == null) all.add(input.deepCopy().apply { addProperty("memberId", me) })
            200 to reactionsOf(all.map { it.asJsonObject }, me)
        }
        p[2] == "cheers" && method == "GET" -> {
            val cheers = post.getAsJsonArray("cheers") ?: JsonArray()
            val perPage = q["per_page"]?.toInt() ?: 20
            val from = ((q["page"]?.toInt() ?: 1) - 1) * perPage
            200 to JsonObject().apply {
                add("items", JsonArray().apply { cheers.drop(from).take(perPage).forEach(::add) })
                addProperty("totalCount", cheers.size())
                addProperty("totalCountAfter", (cheers.size() - from - perPage).coerceAtLeast(0))
            }
        }
        else -> null
    }
}

/** The post's reaction groups (by base emoji, in first-use order) and the current user's reactions. */
private fun reactionsOf(all: List<JsonObject>, me: Long) = JsonObject().apply {
    add("reactions", JsonArray().apply {
        all.groupBy { it.get("baseEmoji").asString }.forEach { (base, rs) ->
            add(JsonObject().apply {
                addProperty("baseEmoji", base)
                add("emojis", JsonObject().apply { rs.groupingBy { it.get("emoji").asString }.eachCount().forEach { (e, n) -> addProperty(e, n) } })
                addProperty("count", rs.size)
            })
        }
    })
    add("currentUserReactions", JsonArray().apply { all.filter { it.get("memberId").asLong == me }.forEach { add(it.deepCopy().apply { remove("memberId") }) } })
}
