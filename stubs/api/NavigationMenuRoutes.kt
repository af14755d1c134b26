// Stand-in for the API server's navigation menu of a network (its space collections, as stored on the network); part of
// ApiServer, which hands it the calls its own routes don't answer.
package api

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** GET networks/{id}/navigation_menu: the network's solmeBexCollections (none for a network not stored). */
internal fun ApiServer.navigationMenuRoute(method: String, p: List<String>): Pair<Int, Any?>? {
    if (method != "GET" || p[0] != "networks" || p[2] != "navigation_menu") return null
    val network = data.getAsJsonArray("networks").map { it.asJsonObject }.firstOrNull { it.get("id").asString == p[1] }
    return 200 to JsonObject().apply { add("solmeBexCollections", network?.get("solmeBexCollections") ?: JsonArray()) }
}
