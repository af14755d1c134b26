// Stand-in for the API server's network creation and a space collection's list of spaces; part of ApiServer, which hands
// them every call its own and the other routes don't answer. Onboarding's choices are the stored "creatorCategories";
// a new network is stored in "networks" as {id, name, creatorCategories}, with the next free id; a collection's spaces
// are the stored spaces with its collectionId, each as the member sees it (their role there).
package api

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun ApiServer.registrationRoute(method: String, p: List<String>, input: JsonObject): Pair<Int, Any?>? = when {
    method == "POST" && p[0] == "networks" && p[1] == "" -> {
        val networks = data.getAsJsonArray("networks")
        val network = JsonObject().apply {
            addProperty("id", (networks.maxOfOrNull { it.asJsonObject.get("id").asLong } ?: 0) + 1)
            add("name", input.get("name"))
            add("creatorCategories", input.get("creatorCategories") ?: JsonArray())
        }
        networks.add(network)
        200 to network
    }
    method == "GET" && p[0] == "onboarding" -> 200 to JsonObject().apply { add("creatorCategories", data.get("creatorCategories") ?: JsonArray()) }
    method == "GET" && p[0] == "collections" && p[2] == "spaces" -> 200 to JsonObject().apply {
        val spaces = JsonArray().also { list -> data.getAsJsonArray("spaces").filter { it.asJsonObject.get("collectionId")?.asString == p[1] }.forEach { list.add(space(it.asJsonObject.get("id").asString)) } }
        add("items", spaces)
        addProperty("totalCount", spaces.size())
    }
    else -> null
}
