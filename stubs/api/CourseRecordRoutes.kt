// Stand-in for the API server's course record endpoint; part of ApiServer, which hands it every call the routes
// before it don't answer. GET courses/{id}: the stored course {id, spaceId, completedPostIds}, 404 when there is none.
package api

import com.google.gson.JsonObject

internal fun ApiServer.courseRecordRoute(method: String, p: List<String>): Pair<Int, Any?>? =
    if (method == "GET" && p[0] == "courses" && p[1] != "" && p[2] == "")
        data.getAsJsonArray("courses")?.map { it.asJsonObject }?.firstOrNull { it.get("id").asString == p[1] }?.let { 200 to it }
            ?: (404 to JsonObject().apply { addProperty("message", "No course with id ${p[1]}") })
    else null
