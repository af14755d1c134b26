// Stand-in for the API server's purchases lists (the settings' lists of the member's purchases, one kind each) and the bundle
// membership status of internal onboarding; part of ApiServer, which hands it the calls its own routes don't answer. Each entry of
// "purchases" is a bought bundle; its kind comes from the plan bought and the subscription's state ("pending": true marks a bundle
// still waiting to be granted). A bundle keeps the member's answers to its questions in "profileQuestionAnswers" and the status
// made for the member in "membershipStatus"; a bought bundle's "gatesStatus" may hold the hosts' "approval" ("pending" or "rejected"),
// which the status names as the member's problem.
package api

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun ApiServer.purchaseListRoute(method: String, p: List<String>, q: Map<String, String>, input: JsonObject): Pair<Int, Any?>? {
    if (p[0] == "bundles" && (p[2] == "profile_question_answers" || p[2] == "membership_status")) {
        val bundle = data.getAsJsonArray("bundles").map { it.asJsonObject }.firstOrNull { it.text("id") == p[1] }
            ?: return 404 to JsonObject().apply { addProperty("message", "No bundle with id ${p[1]}") }
        return when {
            method == "GET" && p[2] == "profile_question_answers" ->
                200 to JsonObject().apply { add("answers", bundle.getAsJsonArray("profileQuestionAnswers") ?: JsonArray()) }
            method == "POST" && p[2] == "membership_status" -> {
                if (bundle.getAsJsonArray("plans").none { it.asJsonObject.text("id") == input.text("planId") })
                    return 410 to JsonObject().apply { addProperty("message", "This plan is no longer available") }
                val status = JsonObject().apply {
                    add("planId", input.get("planId"))
                    add("bundle", bundle.deepCopy().apply { remove("memberIds"); remove("hostIds"); remove("profileQuestionAnswers"); remove("membershipStatus") })
                    addProperty("profileQuestionsAnswered", bundle.has("profileQuestionAnswers"))
                    val approval = data.getAsJsonArray("purchases").map { it.asJsonObject }.firstOrNull { it.text("bundleId") == p[1] }
                        ?.getAsJsonObject("gatesStatus")?.text("approval")
                    if (approval == "pending" || approval == "rejected") addProperty("problem", if (approval == "pending") "PENDING_APPROVAL" else "REJECTED")
                }
                bundle.add("membershipStatus", status)
                200 to status
            }
            else -> null
        }
    }
    val kinds = listOf("subscriptions", "imported_subscriptions", "past_subscriptions", "installments", "one_time", "free", "token_gated",
        "pending_bundles", "other", "upcoming_charges")
    if (method != "GET" || p[0] != "purchases" || p[1] !in kinds) return null
    val bundles = data.getAsJsonArray("bundles").map { it.asJsonObject }
    val rows = data.getAsJsonArray("purchases").map { it.asJsonObject }.flatMap { bought ->
        val bundle = bundles.first { it.get("id").asLong == bought.get("bundleId").asLong }
        val plan = bundle.getAsJsonArray("plans").map { it.asJsonObject }.first { it.get("id").asLong == bought.get("planId").asLong }
        val subscription = bought.getAsJsonObject("subscription") ?: JsonObject()
        val status = subscription.text("status")
        val type = plan.text("type")
        val kind = when {
            bought.get("pending")?.asBoolean == true -> "pending_bundles"
            subscription.get("isImported")?.asBoolean == true -> "imported_subscriptions"
            type == "subscription" && (status == "CANCELED" || status == "ARCHIVED") -> "past_subscriptions"
            type == "subscription" -> "subscriptions"
            type == "installment" -> "installments"
            type == "one_time" || type == "free" || type == "token_gated" -> type
            else -> "other"
        }
        val row = { date: String, amount: Long -> JsonObject().apply {
            add("bundleId", bundle.get("id")); add("name", bundle.get("name")); addProperty("amount", amount); addProperty("date", date) } }
        val paid = bought.getAsJsonObject("purchase") ?: JsonObject()
        listOfNotNull(kind to row(subscription.text("startedAt").ifEmpty { paid.text("createdAt") }, plan.get("amount")?.asLong ?: 0),
            ("upcoming_charges" to row(subscription.text("currentPeriodEnd"), subscription.get("currentPrice")?.asLong ?: 0)).takeIf {
                (kind == "subscriptions" || kind == "installments") && subscription.get("cancelAtPeriodEnd")?.asBoolean != true })
    }
    val items = rows.filter { it.first == p[1] }.map { it.second }.let { if (p[1] == "upcoming_charges") it.sortedBy { r -> r.text("date") } else it }
    val perPage = q["per_page"]?.toInt() ?: items.size.coerceAtLeast(1)
    val shown = items.drop(((q["page"]?.toInt() ?: 1) - 1) * perPage).take(perPage)
    return 200 to JsonObject().apply {
        add("items", JsonArray().apply { shown.forEach(::add) })
        addProperty("totalCount", items.size)
    }
}

private fun JsonObject.text(key: String): String = get(key)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
