// Stand-in for the API server's hashtags endpoint: the hashtags written in the posts' titles and bodies (their text); part of ApiServer,
// which hands it the calls its own routes don't answer.
package api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.jsoup.Jsoup

/** GET hashtags?search=: the distinct hashtags (without '#') that start with search, ignoring case. */
internal fun ApiServer.hashtagRoute(method: String, p: List<String>, q: Map<String, String>): Pair<Int, Any?>? {
    if (method != "GET" || p[0] != "hashtags") return null
    val tags = data.getAsJsonArray("posts").flatMap { post -> listOf("title", "body").mapNotNull { post.asJsonObject.get(it)?.takeIf { e -> e.isJsonPrimitive }?.asString } }
        .flatMap { text -> Regex("#(\\w+)").findAll(Jsoup.parse(text).text()).map { it.groupValues[1] }.toList() }.distinct()
        .filter { it.startsWith(q["search"].orEmpty(), ignoreCase = true) }
    return 200 to JsonObject().apply { add("items", JsonArray().apply { tags.forEach(::add) }); addProperty("totalCount", tags.size) }
}
