// Stand-in for the API server's assets endpoint: a file given by its URL (a picked GIF ...) is kept as an asset of the
// user's; part of ApiServer, which hands it the calls its own routes don't answer.
package api

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** POST assets {url, contentType, source}: stores the asset under a new id and answers it ({id, assetUrl}). */
internal fun ApiServer.assetRoute(method: String, p: List<String>, input: JsonObject): Pair<Int, Any?>? {
    if (method != "POST" || p[0] != "assets") return null
    val assets = data.getAsJsonArray("assets") ?: JsonArray().also { data.add("assets", it) }
    val asset = JsonObject().apply {
        addProperty("id", (assets.maxOfOrNull { it.asJsonObject.get("id").asLong } ?: 0) + 1)
        add("assetUrl", input.get("url"))
        add("contentType", input.get("contentType"))
        add("source", input.get("source"))
    }
    assets.add(asset)
    return 200 to asset
}
