// Stand-in for the API server's course, About Me and badge endpoints; part of ApiServer, which hands them every call its
// own and the feed's routes don't answer. A course is stored as {id, completedPostIds}; About Me questions as
// {key: text}, the last answers sent as aboutMeAnswers {key: answer}; a badge as {id, name, description}.
package api

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun ApiServer.courseRoute(method: String, p: List<String>, input: JsonObject): Pair<Int, Any?>? = when {
    method == "DELETE" && p[0] == "courses" && p[2] == "progress" -> {
        val course = data.getAsJsonArray("courses")?.map { it.asJsonObject }?.firstOrNull { it.get("id").asString == p[1] }
        if (course == null) 404 to JsonObject().apply { addProperty("message", "No course with id ${p[1]}") }
        else { course.add("completedPostIds", JsonArray()); 200 to JsonObject() }
    }
    method == "GET" && p[0] == "about_me" && p[1] == "questions" ->
        200 to JsonObject().apply { add("questions", data.getAsJsonObject("aboutMeQuestions") ?: JsonObject()) }
    method == "POST" && p[0] == "about_me" && p[1] == "" -> {
        // The About Me is written from the answers: each a sentence, in the questions' order.
        val answers = input.getAsJsonObject("answers") ?: JsonObject()
        data.add("aboutMeAnswers", answers)
        val keys = (data.getAsJsonObject("aboutMeQuestions")?.keySet().orEmpty() + answers.keySet()).distinct()
        val aboutMe = keys.mapNotNull { answers.get(it)?.asString?.trim()?.takeIf(String::isNotEmpty) }.joinToString(" ") { if (it.last() in ".!?") it else "$it." }
        200 to JsonObject().apply { addProperty("aboutMe", aboutMe) }
    }
    method == "GET" && p[0] == "badges" -> data.getAsJsonArray("badges")?.map { it.asJsonObject }?.firstOrNull { it.get("id").asString == p[1] }
        ?.let { 200 to it } ?: (404 to JsonObject().apply { addProperty("message", "No badge with id ${p[1]}") })
    else -> null
}
