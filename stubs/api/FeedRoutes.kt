// Stand-in for the API server's feed endpoints (a post's reactions and cheers, the user's gift transactions, the badges); part of ApiServer, which hands
// them every call its own routes don't answer. Reactions are stored on the post as "memberReactions" {memberId, baseEmoji, emoji}.
package api

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun ApiServer.feedRoute(method: String, p: List<String>, q: Map<String, String>, input: JsonObject): Pair<Int, Any?>? {
    if (method == "GET" && p[0] == "gift_transactions" && p[1] == "") return 200 to page(data.getAsJsonArray("giftTransactions") ?: JsonArray(), q)
    if (method == "GET" && p[0] == "badges" && p[1] == "") return 200 to page(data.getAsJsonArray("badges") ?: JsonArray(), q)
    if (p[0] != "posts") return postListRoute(method, p)
    if (p[1] == "" && method == "POST") return createPost(input)
    val post = data.getAsJsonArray("posts").map { it.asJsonObject }.firstOrNull { it.get("id").asString == p[1] } ?: return null
    val me = data.getAsJsonObject("user").get("id").asLong
    return when {
        p[2] == "reactions" && (method == "POST" || method == "DELETE") -> {
            val all = post.getAsJsonArray("memberReactions") ?: JsonArray().also { post.add("memberReactions", it) }
            val mine = all.firstOrNull { r -> r.asJsonObject.let { it.get("memberId").asLong == me && it.get("emoji").asString == input.get("emoji").asString } }
            if (method == "DELETE") all.remove(mine ?: return 404 to null)
            else if (mine == null) all.add(input.deepCopy().apply { addProperty("memberId", me) })
            200 to reactionsOf(all.map { it.asJsonObject }, me)
        }
        // Each cheer with its creator, from the members when the cheer names only its creatorId.
        p[2] == "cheers" && method == "GET" -> 200 to page(JsonArray().apply {
            (post.getAsJsonArray("cheers") ?: JsonArray()).map { it.asJsonObject.deepCopy() }.forEach { c ->
                if (!c.has("creator")) data.getAsJsonArray("members").firstOrNull { it.asJsonObject.get("id") == c.get("creatorId") }?.let { c.add("creator", it.deepCopy()) }
                add(c)
            }
        }, q)
        else -> postRoute(method, post, p, q, input)
    }
}

/** One page (query page, per_page) of [items] as the app's ListData. */
private fun page(items: JsonArray, q: Map<String, String>): JsonObject {
    val perPage = q["per_page"]?.toInt() ?: 20
    val from = ((q["page"]?.toInt() ?: 1) - 1) * perPage
    return JsonObject().apply {
        add("items", JsonArray().apply { items.drop(from).take(perPage).forEach(::add) })
        addProperty("totalCount", items.size())
        addProperty("totalCountAfter", (items.size() - from - perPage).coerceAtLeast(0))
    }
}

/** The post's reaction groups (by base emoji, in first-use order) and the current user's reactions. */
internal fun reactionsOf(all: List<JsonObject>, me: Long) = JsonObject().apply {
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
