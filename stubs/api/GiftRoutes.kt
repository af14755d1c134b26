// Stand-in for the API server's gift sending: a gift the user sends is stored with the user as its sender, so the
// gift_transactions list (FeedRoutes) shows it; part of ApiServer, which hands it the calls its own routes don't answer.
package api

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** POST gift_transactions {recipientId, message}: stores the gift, sent by the user, and answers it. */
internal fun ApiServer.giftRoute(method: String, p: List<String>, input: JsonObject): Pair<Int, Any?>? {
    if (method != "POST" || p[0] != "gift_transactions" || p[1] != "") return null
    val all = data.getAsJsonArray("giftTransactions") ?: JsonArray().also { data.add("giftTransactions", it) }
    val user = data.getAsJsonObject("user")
    val gift = JsonObject().apply {
        addProperty("id", (all.maxOfOrNull { it.asJsonObject.get("id").asLong } ?: 0) + 1)
        add("sender", JsonObject().apply { listOf("id", "firstName", "lastName").forEach { add(it, user.get(it)) } })
        add("recipientId", input.get("recipientId"))
        add("message", input.get("message"))
    }
    all.add(gift)
    return 200 to gift
}
