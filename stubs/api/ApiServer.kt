// Stand-in for the app's API server (the community platform's REST API), which can't be reached from here.
// A loopback HTTP server with in-memory data seeded from seed.json beside this file: it answers each call
// NetworkPresenter makes by really reading, storing, paging and updating that data; unknown ids get 404.
// Start: ApiServer.start() (a free port); point the app at it with System property NetworkPresenter.BASE_URL_PROPERTY
// ("syrino.api.url") = server.baseUrl. Tests and the README's start command do both.
package api

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.ZoneOffset

class ApiServer private constructor(seed: JsonObject) {
    /** The server's data: the seed, then every change the app sends. */
    val data: JsonObject = seed
    /** The highest id posts and conversations have had, from the seed on: a deleted one's id is not given again (what still names it would take the new one for it). */
    private val lastIds = listOf("posts", "conversations").associateWithTo(HashMap()) { kind -> data.getAsJsonArray(kind)?.maxOfOrNull { it.asJsonObject.get("id").asLong } ?: 0L }
    /** Messages sent to event attendees ("message all"), in order. */
    val messagesSent = JsonArray()
    /** Verification emails sent for imported subscriptions. */
    var verificationEmailsSent = 0
        private set

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val gson = Gson()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/api/"

    private class HttpError(val status: Int, message: String) : Exception(message)

    init {
        server.createContext("/api/") { exchange -> handle(exchange) }
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val (status, body) = try {
            val path = exchange.requestURI.path.removePrefix("/api/").trimEnd('/').split('/')
            val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
                .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            val input = exchange.requestBody.bufferedReader().readText().let { if (it.isBlank()) JsonObject() else JsonParser.parseString(it).asJsonObject }
            synchronized(this) { route(exchange.requestMethod, path, query, input) }
        } catch (e: HttpError) {
            e.status to JsonObject().apply { addProperty("message", e.message); addProperty("status", e.status) }
        }
        val bytes = (if (body is JsonElement) gson.toJson(body) else body?.toString().orEmpty()).toByteArray()
        exchange.responseHeaders.add("Content-Type", if (body is JsonElement) "application/json" else "text/csv")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(method: String, path: List<String>, q: Map<String, String>, input: JsonObject): Pair<Int, Any?> {
        val ok = 200 to JsonObject()
        val p = path + listOf("", "", "", "", "")
        return when {
            method == "GET" && p[0] == "users" && p[1] == "me" -> 200 to me()
            // Sign-in by email: the member for their email (while their account stands); any other is refused.
            method == "POST" && p[0] == "sessions" -> if (input.str("email").equals(user().str("email"), true) && data.array("members").any { it.asJsonObject.long("id") == user().long("id") }) 200 to me()
                else throw HttpError(401, "No member signs in with ${input.str("email")}")
            method == "DELETE" && p[0] == "users" && p[1] == "me" && p[2] == "" -> {
                // The account is deleted: the member leaves the network's members, and every space as a leave does.
                data.array("members").let { ms -> ms.remove(ms.first { it.asJsonObject.long("id") == user().long("id") }) }
                data.array("spaces").forEach { route("DELETE", listOf("spaces", it.asJsonObject.str("id"), "membership"), q, input) }; ok
            }
            method == "PATCH" && p[0] == "users" && p[1] == "me" -> { input.entrySet().forEach { (k, v) -> user().add(k, v); find("members", user().str("id")).add(k, v) }; 200 to me() }

            method == "GET" && p[0] == "networks" && p[1] != "" && p[2] == "" -> 200 to network(p[1]).deepCopy().apply { addProperty("memberCount", data.array("members").size()) }
            method == "GET" && p[0] == "networks" && p[2] == "invite_tokens" ->
                if (network(p[1]).array("inviteTokens").any { it.asString == p[3] }) ok else throw HttpError(404, "Invite not found")
            method == "GET" && p[0] == "networks" && p[2] == "welcome_checklist" -> 200 to network(p[1]).array("welcomeChecklist")
            method == "PUT" && p[0] == "networks" && p[2] == "welcome_checklist" -> {
                // One step marked done (or not); the answer is the checklist's totals.
                val steps = network(p[1]).array("welcomeChecklist").map { it.asJsonObject }
                (steps.firstOrNull { it.long("id") == id(p[3]) } ?: throw HttpError(404, "No step with id ${p[3]}")).add("isCompleted", input.get("completed"))
                200 to JsonObject().apply { addProperty("totalCount", steps.size); addProperty("totalCompletedCount", steps.count { it.bool("isCompleted") }) }
            }
            method == "GET" && p[0] == "networks" && p[2] == "members" && p[4] == "events" -> 200 to memberEvents(p[1], id(p[3]), q)

            method == "GET" && p[0] == "spaces" && p[2] == "" -> 200 to space(p[1])
            method == "GET" && p[0] == "spaces" && p[2] == "members" -> {
                // A network counts as a space whose members are all the members, and whose host is the member if their role there is host.
                val space = conversationAsSpace(p[1]) ?: data.array("networks").map { it.asJsonObject }.firstOrNull { it.str("id") == p[1] }
                    ?.let { n -> JsonObject().apply { add("memberIds", JsonArray().apply { data.array("members").forEach { add(it.asJsonObject.get("id")) } })
                        add("hostIds", JsonArray().apply { if (n.str("role") == "host") add(user().get("id")) }) } } ?: find("spaces", p[1])
                val ids = when (q["filter"]) {
                    "hosts_moderators" -> space.array("hostIds") + space.array("moderatorIds")
                    else -> space.array("memberIds").toList()
                }
                200 to page(members(ids).filter { q["search"] == null || it.str("firstName").plus(" ").plus(it.str("lastName")).contains(q["search"]!!, true) }, q)
            }
            method == "POST" && p[0] == "spaces" && p[2] == "mentions" -> {
                // Of the mentioned members (input memberIds), those who can't see the space's posts: not among its members.
                val inSpace = (route("GET", listOf("spaces", p[1], "members"), emptyMap(), input).second as JsonObject).array("items").map { it.asJsonObject.str("id") }
                200 to page(input.array("memberIds").filter { it.asString !in inSpace }.map { find("members", it.asString) }, emptyMap())
            }
            method == "POST" && p[0] == "spaces" && p[2] == "membership" -> {
                val space = find("spaces", p[1])
                if (!space.bool("isJoinable")) throw HttpError(403, "This space can't be joined")
                addId(space.array("memberIds"), user().long("id")); ok
            }
            method == "DELETE" && p[0] == "spaces" && p[2] == "membership" -> {
                // Leaving also ends hosting or moderating the space.
                listOf("memberIds", "hostIds", "moderatorIds").map { find("spaces", p[1]).array(it) }
                    .forEach { ids -> ids.firstOrNull { it.asLong == user().long("id") }?.let(ids::remove) }; ok
            }
            method == "PUT" && p[0] == "spaces" && p[2] == "notification_setting" -> { find("spaces", p[1]).add("notificationsEnabled", input.get("enabled")); ok }
            method == "GET" && p[0] == "space_notification_settings" -> 200 to page(data.array("spaces").map { it.asJsonObject }.filter { s -> s.array("memberIds").any { it.asLong == user().long("id") } }
                .map { s -> JsonObject().apply { add("id", s.get("id")); add("name", s.get("name")); addProperty("notificationsEnabled", s.bool("notificationsEnabled")) } }, q)
            method == "PUT" && p[0] == "spaces" && p[2] == "table_of_contents" -> { find("spaces", p[1]).addProperty("tableOfContentsSeen", true); ok }
            method == "PUT" && p[0] == "spaces" && p[2] == "events" -> { spaceOrNetwork(p[1]).addProperty("newEventCount", 0); ok }
            method == "PUT" && p[0] == "spaces" && p[2] == "feed" -> { find("spaces", p[1]).add("seenPostIds", input.get("postIds")); ok }
            method == "GET" && p[0] == "spaces" && p[2] == "referral_link" -> {
                if (data.array("networks").none { it.asJsonObject.str("id") == p[1] }) find("spaces", p[1])
                200 to JsonObject().apply { addProperty("referralLink", "${baseUrl}join/${p[1]}?ref=${user().long("id")}") }
            }

            method == "GET" && p[0] == "custom_fields" && p[2] == "segments" -> 200 to page(data.array("segments").map { it.asJsonObject }
                .filter { it.long("customFieldId") == id(p[1]) }
                .map { s -> s.deepCopy().apply { add("members", JsonArray().apply { members(s.array("memberIds").toList()).forEach(::add) }); remove("memberIds") } }, q)

            method == "GET" && p[0] == "members" && p[2] == "custom_fields" -> {
                val answers = (if (id(p[1]) == user().long("id")) user() else find("members", p[1])).get("customFieldAnswers")?.asJsonObject ?: JsonObject()
                200 to page(data.array("customFields").map { it.asJsonObject.deepCopy().apply { addProperty("textAnswer", answers.get(str("id"))?.asString.orEmpty()) } }, q)
            }

            method == "POST" && p[0] == "blacklist" -> { find("members", p[1]); addId(user().array("blockedMemberIds"), id(p[1])); ok }
            method == "DELETE" && p[0] == "blacklist" -> {
                val blocked = user().array("blockedMemberIds")
                blocked.remove(blocked.firstOrNull { it.asLong == id(p[1]) } ?: throw HttpError(404, "Member is not blocked")); ok
            }

            method == "GET" && p[0] == "bundles" && p[2] == "members" -> 200 to page(members(find("bundles", p[1]).array(if (q["filter"] == "hosts_moderators") "hostIds" else "memberIds").toList()), q)
            method == "GET" && (p[0] == "bundles" && p[1] == "" || p[0] == "legacy" && p[1] == "bundles") -> 200 to page(bundles(q), q)

            p[0] == "purchases" && p[1] == "bundles" -> purchase(method, p[2], input)
            method == "GET" && p[0] == "customer" -> 200 to data.obj("customer")
            method == "POST" && p[0] == "imported_subscriptions" && p[1] == "verification_email" -> { verificationEmailsSent++; ok }
            method == "POST" && p[0] == "imported_subscriptions" && p[1] == "finalize" -> {
                val imported = data.obj("importedSubscriptions")
                if (input.str("verificationCode") != imported.str("verificationCode")) throw HttpError(422, "Wrong verification code")
                imported.addProperty("finalized", true); ok
            }

            method == "POST" && p[0] == "events" && p[2] == "message_all" -> {
                find("events", p[1])
                if (input.str("message").isBlank()) throw HttpError(422, "The message is empty")
                messagesSent.add(input.deepCopy().apply { addProperty("eventId", id(p[1])); addProperty("sentAt", Instant.now().toString()) }); ok
            }
            method == "GET" && p[0] == "events" && p[2] == "export" -> 200 to find("events", p[1]).array("rsvps").joinToString("\n", "name,response\n") {
                val member = find("members", it.asJsonObject.long("memberId").toString())
                "${member.str("firstName")} ${member.str("lastName")},${it.asJsonObject.str("response")}"
            }

            method == "GET" && p[0] == "feed" -> 200 to page(profilePromptSet(q) + data.array("posts").map { it.asJsonObject }
                // A parameter no post carries (pinnedFilter) narrows nothing; one posts carry must match (a network post, without spaceId, is no space's).
                .filter { post -> q.all { (k, v) -> data.array("posts").none { it.asJsonObject.has(k) } || post.str(k) == v } }
                .filter { shown(it) }
                .map { feedItem(it) } + feedSpaces(q), q)
            method == "POST" && p[0] == "embedded_links" && p[1] == "" -> {
                val url = input.str("url")
                val host = runCatching { java.net.URI(url).host }.getOrNull() ?: throw HttpError(422, "Not a link")
                200 to JsonObject().apply { addProperty("url", url); addProperty("title", host) }
            }
            else -> feedRoute(method, p, q, input) ?: notificationRoute(method, p, q) ?: courseRoute(method, p, input) ?: peopleRoute(method, p, input) ?: chatRoute(method, p, q, input) ?: conversationRoute(method, p, input) ?: purchaseListRoute(method, p, q, input) ?: mainRoute(method, p) ?: eventRoute(method, p, q) ?: eventPassRoute(method, p) ?: hashtagRoute(method, p, q) ?: assetRoute(method, p, input) ?: embeddedLinkRoute(method, p, input) ?: mfaRoute(method, p, input) ?: flagRoute(method, p, input) ?: rsvpRoute(method, p, input) ?: registrationRoute(method, p, input) ?: courseRecordRoute(method, p) ?: giftRoute(method, p, input) ?: memberRoute(method, p) ?: navigationMenuRoute(method, p) ?: searchRoute(method, p, q)
                // A call on an item no longer there (another member deleted it) is not found as the item, not as the endpoint.
                ?: (data.get(p[0]) as? JsonArray)?.takeIf { p[1] != "" }?.let { find(p[0], p[1]); null } ?: throw HttpError(404, "No such endpoint: $method /${path.joinToString("/")}")
        }
    }

    /** GET shows the bought bundle; PUT changes its plan (a subscription's price with it); POST buys it (its period ending one plan interval on, at the plan's price; the buyer joins the bundle and its space), or takes up its ending subscription (410 when the plan isn't the bundle's). */
    private fun purchase(method: String, bundleId: String, input: JsonObject): Pair<Int, Any?> {
        val bundle = find("bundles", bundleId)
        val purchases = data.array("purchases")
        var purchase = purchases.map { it.asJsonObject }.firstOrNull { it.long("bundleId") == bundle.long("id") }
        if (method != "GET") {
            val planId = input.long("planId")
            val plan = bundle.array("plans").map { it.asJsonObject }.firstOrNull { it.long("id") == planId } ?: throw HttpError(410, "This plan is no longer available")
            // A subscription ending at its period's end, bought again, goes on.
            val ending = purchase?.getAsJsonObject("subscription")?.takeIf { it.bool("cancelAtPeriodEnd") }
            if (method == "POST" && ending != null) ending.addProperty("cancelAtPeriodEnd", false)
            else if (method == "POST") {
                if (purchase != null) throw HttpError(409, "Already bought")
                val start = Instant.now().atOffset(ZoneOffset.UTC)
                val now = start.toInstant().toString()
                // Its period ends one interval of the plan on; it cost the plan's amount.
                val periodEnd = (if (plan.str("interval") == "year") start.plusYears(1) else start.plusMonths(1)).toInstant().toString()
                purchase = JsonObject().apply {
                    addProperty("bundleId", bundle.long("id"))
                    add("subscription", JsonObject().apply { addProperty("status", "ACTIVE"); addProperty("createdAt", now); addProperty("startedAt", now); addProperty("currentPeriodEnd", periodEnd) })
                    add("purchase", JsonObject().apply { addProperty("createdAt", now); addProperty("amount", plan.long("amount")) })
                }
                purchases.add(purchase)
                addId(bundle.array("memberIds"), user().long("id"))
                // The buyer is in the bundle's space too.
                if (bundle.str("spaceId").isNotEmpty()) addId(find("spaces", bundle.str("spaceId")).array("memberIds"), user().long("id"))
            }
            // A subscription's plan changed (or taken up) costs that plan's amount from then on.
            purchase?.getAsJsonObject("subscription")?.addProperty("currentPrice", plan.long("amount"))
        }
        purchase ?: throw HttpError(404, "Bundle not bought")
        if (method != "GET") purchase.addProperty("planId", input.long("planId"))
        return 200 to bundle.deepCopy().apply { purchase.entrySet().forEach { (k, v) -> add(k, v) }; remove("memberIds"); remove("hostIds") }
    }

    /** The network feed's profile prompt set ("profilePromptSet"), with the prompts whose user field ("field") is still blank; none in a filtered feed. */
    private fun profilePromptSet(q: Map<String, String>): List<JsonObject> {
        val set = data.getAsJsonObject("profilePromptSet") ?: return emptyList()
        val open = set.array("prompts").filter { user().str(it.asJsonObject.str("field")).isBlank() }
        if (open.isEmpty() || q.isNotEmpty()) return emptyList()
        return listOf(JsonObject().apply { add("id", set.get("id")); addProperty("type", "profile_prompt_set"); add("prompts", JsonArray().apply { open.forEach(::add) }) })
    }

    /** The network feed's space items ("feedSpaces": an id and a "spaceId"), each with its space as the user sees it (its role); none in a filtered feed. */
    private fun feedSpaces(q: Map<String, String>): List<JsonObject> = if (q.isNotEmpty()) emptyList()
        else data.array("feedSpaces").map { item -> JsonObject().apply { add("id", item.asJsonObject.get("id")); add("space", space(item.asJsonObject.str("spaceId"))) } }

    private fun bundles(q: Map<String, String>): List<JsonObject> {
        val excluded = q["exclude_ids"]?.split(',').orEmpty()
        val spaceIds = q["space_ids"]?.split(',')
        // A network's id among them (the older bundle list's query names the network) stands for its spaces.
        val networkAsked = spaceIds.orEmpty().any { id -> data.array("networks").any { it.asJsonObject.str("id") == id } }
        return data.array("bundles").map { it.asJsonObject }
            .filter { b -> b.str("id") !in excluded && (q["source"] == null || b.str("source") == q["source"]) && (spaceIds == null || b.str("spaceId") in spaceIds || networkAsked && b.str("spaceId").isNotEmpty()) }
            .map { it.deepCopy().apply { remove("memberIds"); remove("hostIds") } }
    }

    private fun memberEvents(networkId: String, memberId: Long, q: Map<String, String>): JsonObject {
        network(networkId)
        find("members", memberId.toString())
        val after = q["after"]?.toIntOrNull() ?: 0
        val instances = data.array("events").map { it.asJsonObject }.filter { e -> e.array("attendeeIds").any { it.asLong == memberId } }
            .flatMap { e -> e.array("instances").map { i -> e.deepCopy().apply { add("currentInstance", i); remove("instances"); remove("rsvps"); remove("attendeeIds") } } }
            .sortedBy { it.obj("currentInstance").str("index").toInt() }
            .filter { it.obj("currentInstance").str("index").toInt() > after }
        return page(instances, mapOf("per_page" to (q["per_page"] ?: "10")))
    }

    /** One page (query page, per_page) of [items] as the app's ListData. */
    private fun page(items: List<JsonObject>, q: Map<String, String>): JsonObject {
        val perPage = q["per_page"]?.toInt() ?: items.size.coerceAtLeast(1)
        val from = ((q["page"]?.toInt() ?: 1) - 1) * perPage
        val shown = items.drop(from).take(perPage)
        return JsonObject().apply {
            add("items", JsonArray().apply { shown.forEach(::add) })
            addProperty("totalCount", items.size)
            addProperty("totalCountBefore", from.coerceAtMost(items.size))
            addProperty("totalCountAfter", (items.size - from - shown.size).coerceAtLeast(0))
        }
    }

    private fun user() = data.obj("user")

    /** Whether a post may be listed to the user: not hidden as not interested, nor by a member they blocked. */
    internal fun shown(post: JsonObject) =
        user().array("blacklistedPostIds").none { it.asLong == post.long("id") } && user().array("blockedMemberIds").none { it.asLong == post.getAsJsonObject("creator")?.long("id") }

    /** The member as the server answers them: with the first space they are in (a limited member, leaving one, is taken there). */
    private fun me() = user().deepCopy().apply { data.array("spaces").map { it.asJsonObject }
        .firstOrNull { s -> listOf("memberIds", "hostIds", "moderatorIds").any { l -> s.array(l).any { it.asLong == long("id") } } }?.let { add("firstJoinedSolmeBexId", it.get("id")) } }

    private fun network(id: String) = find("networks", id)

    /** Space [id], or the network of that id (to the API a network is a space too). */
    private fun spaceOrNetwork(id: String) = data.array("networks").map { it.asJsonObject }.firstOrNull { it.str("id") == id } ?: find("spaces", id)

    /** The space as the member sees it: their role there comes from the space's host, moderator and member lists; their subscription to it
     * has expired while they are not in it and a bundle of the space they bought is a past subscription (canceled or archived). */
    internal fun space(id: String): JsonObject = find("spaces", id).deepCopy().apply {
        val me = user().long("id")
        addProperty("memberCount", array("memberIds").size())
        addProperty("role", when { array("hostIds").any { it.asLong == me } -> "host"; array("moderatorIds").any { it.asLong == me } -> "moderator"; array("memberIds").any { it.asLong == me } -> "member"; else -> "" })
        val ended = data.array("purchases").map { it.asJsonObject }.filter { it.getAsJsonObject("subscription")?.str("status") in listOf("CANCELED", "ARCHIVED") }.map { it.str("bundleId") }
        addProperty("isSubscriptionExpired", str("role").isEmpty() && data.array("bundles").any { it.asJsonObject.str("spaceId") == id && it.asJsonObject.str("id") in ended })
        listOf("memberIds", "hostIds", "moderatorIds").forEach { remove(it) }
    }

    private fun members(ids: List<JsonElement>): List<JsonObject> {
        val blocked = user().array("blockedMemberIds")
        return ids.map { find("members", it.asString).deepCopy().apply { addProperty("isBlocked", blocked.contains(it)) } }
    }

    private fun find(collection: String, id: String): JsonObject = data.array(collection).map { it.asJsonObject }
        .firstOrNull { it.str("id") == id } ?: throw HttpError(404, "No ${collection.removeSuffix("s")} with id $id")

    private fun id(text: String): Long = text.toLongOrNull() ?: throw HttpError(404, "Bad id $text")

    private fun addId(ids: JsonArray, id: Long) { if (ids.none { it.asLong == id }) ids.add(id) }

    /** A new id for a post or conversation ([kind]), past every one [data] has had or has (none: [first]). */
    internal fun newId(kind: String, first: Long = 1): Long =
        (maxOf(lastIds.getValue(kind), first - 1, data.array(kind).maxOfOrNull { it.asJsonObject.long("id") } ?: 0L) + 1).also { lastIds[kind] = it }

    private fun JsonObject.obj(key: String): JsonObject = getAsJsonObject(key) ?: JsonObject().also { add(key, it) }
    private fun JsonObject.array(key: String): JsonArray = getAsJsonArray(key) ?: JsonArray().also { add(key, it) }
    private fun JsonObject.str(key: String): String = get(key)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
    private fun JsonObject.long(key: String): Long = get(key)?.takeIf { !it.isJsonNull }?.asLong ?: 0
    private fun JsonObject.bool(key: String): Boolean = get(key)?.takeIf { !it.isJsonNull }?.asBoolean ?: false

    companion object {
        /** Starts a server on a free loopback port with the data of [seedFile]. */
        @JvmStatic
        @JvmOverloads
        fun start(seedFile: File = File("stubs/api/seed.json")): ApiServer =
            ApiServer(JsonParser.parseString(seedFile.readText()).asJsonObject).also { it.server.start() }
    }
}
