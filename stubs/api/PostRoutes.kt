// Stand-in for the API server's post endpoints (one post, deleting or moving it, the current user's bookmark, cheer, mute, flag and
// hiding, a poll vote, comments, saved and member posts, a new post); part of ApiServer, reached through feedRoute. Bookmarks, mutes, hidden
// posts and answered polls are the user's savedPostIds, mutedPostIds, blacklistedPostIds and answeredPollIds; cheers, flags, poll votes (each
// counted on its choice) and comments are stored on the post.
package api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant

internal fun ApiServer.postRoute(method: String, post: JsonObject, p: List<String>, q: Map<String, String>, input: JsonObject): Pair<Int, Any?>? {
    val user = data.getAsJsonObject("user")
    val me = user.get("id").asLong
    fun array(o: JsonObject, key: String) = o.getAsJsonArray(key) ?: JsonArray().also { o.add(key, it) }
    val postId = post.get("id").asLong
    return when {
        p[2] == "" && method == "GET" -> 200 to post
        // An event's post goes with its event, a lesson's from its course's contents.
        p[2] == "" && method == "DELETE" -> { data.getAsJsonArray("posts").remove(post)
            data.getAsJsonArray("spaces").forEach { s -> s.asJsonObject.getAsJsonObject("courseFeature")?.getAsJsonArray("items")?.asList()?.removeIf { it.asJsonObject.get("id") == post.get("id") } }
            data.getAsJsonArray("events").asList().removeIf { it.asJsonObject.get("id") == post.get("eventId") }; 200 to JsonObject() }
        p[2] == "" && method == "PUT" -> { post.add("spaceId", input.get("spaceId")); 200 to post }
        p[2] == "move_targets" && method == "GET" -> 200 to JsonArray().apply {
            data.getAsJsonArray("spaces").map { it.asJsonObject }
                .filter { s -> s.get("id") != post.get("spaceId") && s.getAsJsonArray("memberIds").any { it.asLong == me } }.forEach(::add)
        }
        p[2] == "mute" && (method == "POST" || method == "DELETE") -> {
            val muted = array(user, "mutedPostIds")
            muted.remove(muted.firstOrNull { it.asLong == postId })
            if (method == "POST") muted.add(postId)
            200 to JsonObject().apply { addProperty("isMuted", method == "POST") }
        }
        p[2] == "flags" && method == "POST" -> {
            array(post, "flags").add(JsonObject().apply { addProperty("memberId", me); add("reason", input.get("reason")) })
            200 to JsonObject()
        }
        p[2] == "poll_votes" && method == "POST" -> {
            array(post, "pollVotes").add(JsonObject().apply { addProperty("memberId", me); add("choiceId", input.get("id")); add("value", input.get("value")) })
            array(user, "answeredPollIds").let { ids -> if (ids.none { it.asLong == postId }) ids.add(postId) }
            post.getAsJsonArray("choices")?.map { it.asJsonObject }?.firstOrNull { it.get("id") == input.get("id") }
                ?.let { it.addProperty("voteCount", (it.get("voteCount")?.asInt ?: 0) + 1) }
            // The post as a feed has it (its cheers and reactions counted), which takes the card's place.
            200 to feedItem(post).getAsJsonObject("post")
        }
        p[2] == "blacklist" && method == "POST" -> { array(user, "blacklistedPostIds").add(postId); 200 to JsonObject() }
        p[2] == "bookmark" && (method == "POST" || method == "DELETE") -> {
            val saved = array(user, "savedPostIds")
            saved.remove(saved.firstOrNull { it.asLong == postId })
            if (method == "POST") saved.add(postId)
            200 to JsonObject().apply { addProperty("isBookmarked", method == "POST") }
        }
        p[2] == "cheers" && (method == "POST" || method == "DELETE") -> {
            val cheers = array(post, "cheers")
            cheers.remove(cheers.firstOrNull { it.asJsonObject.get("creatorId").asLong == me })
            if (method == "POST") cheers.add(JsonObject().apply {
                addProperty("id", (cheers.maxOfOrNull { it.asJsonObject.get("id").asLong } ?: 0) + 1)
                addProperty("createdAt", Instant.now().toString())
                addProperty("creatorId", me)
                add("creator", data.getAsJsonArray("members").map { it.asJsonObject }.first { it.get("id").asLong == me }.deepCopy())
            })
            200 to JsonObject().apply { addProperty("isCheered", method == "POST"); addProperty("cheerCount", cheers.size()) }
        }
        p[2] == "comments" && method == "GET" -> {
            val all = array(post, "comments")
            val perPage = q["per_page"]?.toInt() ?: all.size().coerceAtLeast(1)
            val from = ((q["page"]?.toInt() ?: 1) - 1) * perPage
            200 to JsonObject().apply {
                add("items", JsonArray().apply { all.drop(from).take(perPage).forEach(::add) })
                addProperty("totalCount", all.size())
                addProperty("totalCountAfter", (all.size() - from - perPage).coerceAtLeast(0))
            }
        }
        else -> null
    }
}

/** As feed items: the user's saved posts (as the feed, leaving out those hidden or by a blocked member), or the posts a member wrote. */
internal fun ApiServer.postListRoute(method: String, p: List<String>): Pair<Int, Any?>? {
    val posts = data.getAsJsonArray("posts").map { it.asJsonObject }
    val saved = data.getAsJsonObject("user").getAsJsonArray("savedPostIds")?.map { it.asLong }.orEmpty()
    val chosen = when {
        method != "GET" -> return null
        p[0] == "saved_posts" -> posts.filter { it.get("id").asLong in saved && shown(it) }
        p[0] == "members" && p[2] == "posts" -> posts.filter { it.getAsJsonObject("creator").get("id").asString == p[1] }
        else -> return null
    }
    return 200 to JsonObject().apply {
        add("items", JsonArray().apply { chosen.forEach { add(feedItem(it)) } })
        addProperty("totalCount", chosen.size)
    }
}

/** A new post by the current user (input: body, the networkId it is posted in), added first to the posts (the feed lists them newest first). */
internal fun ApiServer.createPost(input: JsonObject): Pair<Int, Any?> {
    val posts = data.getAsJsonArray("posts")
    val me = data.getAsJsonObject("user").get("id").asLong
    val post = JsonObject().apply {
        addProperty("id", newId("posts"))
        addProperty("type", "quick_post")
        add("body", input.get("body"))
        input.get("networkId")?.let { add("networkId", it) }
        add("creator", data.getAsJsonArray("members").map { it.asJsonObject }.first { it.get("id").asLong == me }.deepCopy())
    }
    posts.asList().add(0, post)
    return 200 to post
}
