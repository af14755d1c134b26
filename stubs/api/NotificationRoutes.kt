// Stand-in for the API server's notification endpoints (the member's notifications, a page at a time, and marking one or all read);
// part of ApiServer, which hands them the calls its own routes don't answer. Notifications are stored as {id, link, text, isRead}.
package api

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun ApiServer.notificationRoute(method: String, p: List<String>, q: Map<String, String>): Pair<Int, Any?>? {
    if (p[0] != "notifications") return null
    val all = data.getAsJsonArray("notifications") ?: JsonArray().also { data.add("notifications", it) }
    return when {
        method == "GET" && p[1] == "" -> {
            val perPage = q["per_page"]?.toInt() ?: 20
            val from = ((q["page"]?.toInt() ?: 1) - 1) * perPage
            200 to JsonObject().apply {
                add("items", JsonArray().apply { all.drop(from).take(perPage).forEach(::add) })
                addProperty("totalCount", all.size())
                addProperty("totalCountAfter", (all.size() - from - perPage).coerceAtLeast(0))
            }
        }
        method == "PUT" && p[1] == "read" -> {
            all.forEach { it.asJsonObject.addProperty("isRead", true) }
            200 to JsonObject()
        }
        method == "PUT" && p[2] == "read" -> {
            val notification = all.map { it.asJsonObject }.firstOrNull { it.get("id").asString == p[1] } ?: return 404 to null
            notification.addProperty("isRead", true)
            200 to JsonObject()
        }
        else -> null
    }
}
