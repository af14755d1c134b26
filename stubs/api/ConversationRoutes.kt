// Stand-in for the API server's endpoints of one conversation: the conversation itself, its messages (listed, and sent by the member),
// archiving it and muting it, and its members (asked as a space's); part of ApiServer, which hands them the calls its own routes don't answer.
// Messages are stored as {id, conversationId, text, creator} (a sent message's text as HTML, as the app shows it: its typed
// characters escaped, its line breaks <br>), with a sent asset's URL as thumbnailUrl; an archived conversation leaves the conversations,
// one with a message sent moves first.
package api

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun ApiServer.conversationRoute(method: String, p: List<String>, input: JsonObject): Pair<Int, Any?>? {
    if (p[0] != "conversations") return null
    val all = data.getAsJsonArray("conversations") ?: JsonArray()
    val conversation = all.map { it.asJsonObject }.firstOrNull { it.get("id").asString == p[1] } ?: return null
    val messages = data.getAsJsonArray("messages") ?: JsonArray().also { data.add("messages", it) }
    return when {
        method == "GET" && p[2] == "" -> 200 to conversation
        method == "GET" && p[2] == "messages" -> 200 to JsonObject().apply {
            val shown = messages.filter { it.asJsonObject.get("conversationId").asString == p[1] }
            add("items", JsonArray().apply { shown.forEach(::add) })
            addProperty("totalCount", shown.size)
        }
        method == "POST" && p[2] == "messages" -> {
            val user = data.getAsJsonObject("user")
            200 to JsonObject().apply {
                addProperty("id", (messages.maxOfOrNull { it.asJsonObject.get("id").asLong } ?: 69999) + 1)
                add("conversationId", conversation.get("id"))
                addProperty("text", input.get("text")?.takeIf { it.isJsonPrimitive }?.asString?.replace("&", "&amp;")?.replace("<", "&lt;")?.replace(">", "&gt;")?.replace("\n", "<br>"))
                input.get("assetId")?.takeIf { it.isJsonPrimitive }?.let { id -> data.getAsJsonArray("assets")?.map { it.asJsonObject }
                    ?.firstOrNull { it.get("id") == id }?.let { add("thumbnailUrl", it.get("assetUrl")) } }
                add("creator", JsonObject().apply { listOf("id", "firstName", "lastName").forEach { add(it, user.get(it)) } })
                messages.add(this)
                conversation.add("lastMessage", this)
                all.remove(conversation); all.asList().add(0, conversation)
            }
        }
        method == "POST" && p[2] == "archive" -> { all.remove(conversation); 200 to null }
        method == "PUT" && p[2] == "" -> { conversation.add("isMuted", input.get("isMuted")); 200 to null }
        else -> null
    }
}

/** A conversation as a space, for its members (the member picker asks spaces/{conversation id}/members): a space chat's are its space's, a pair chat's the member and the other member. */
internal fun ApiServer.conversationAsSpace(id: String): JsonObject? {
    val conversation = (data.getAsJsonArray("conversations") ?: return null).map { it.asJsonObject }.firstOrNull { it.get("id").asString == id } ?: return null
    val spaceId = conversation.get("spaceId").asString
    return data.getAsJsonArray("spaces").map { it.asJsonObject }.firstOrNull { it.get("id").asString == spaceId }
        ?: JsonObject().apply { add("memberIds", JsonArray().apply { add(data.getAsJsonObject("user").get("id")); add(conversation.get("memberId")) }) }
}
