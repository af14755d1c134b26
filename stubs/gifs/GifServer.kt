// Stand-in for the GIF search service (Tenor), which can't be reached from here. A loopback HTTP server with the GIFs
// of gifs.json beside this file (their images in media/): GET search?q=&limit=&pos= answers, ignoring case, the stored
// GIFs whose title or a tag holds q, limit (20) at a time from pos, as {results: [{id, url, previewUrl}], next} (next:
// the pos of the next page, null after the last); GET media/NAME serves an image.
// Start: GifServer.start() (a free port); point the app at it with System property NetworkPresenter.GIFS_URL_PROPERTY
// ("syrino.gifs.url") = server.baseUrl.
package gifs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class GifServer private constructor(private val dir: File) {
    /** The stored GIFs. */
    val gifs: List<JsonObject> = JsonParser.parseString(File(dir, "gifs.json").readText()).asJsonObject.getAsJsonArray("gifs").map { it.asJsonObject }
    /** The terms searched, in order. */
    val searches = ArrayList<String>()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange -> handle(exchange) }
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/')
        val q = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val media = File(dir, "media/${path.removePrefix("media/")}")
        val (status, type, bytes) = when {
            path == "search" -> Triple(200, "application/json", search(q).toString().toByteArray())
            path.startsWith("media/") && media.isFile -> Triple(200, "image/gif", media.readBytes())
            else -> Triple(404, "application/json", """{"message":"No such endpoint: /$path"}""".toByteArray())
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun search(q: Map<String, String>): JsonObject = synchronized(this) {
        val term = q["q"].orEmpty().also { searches.add(it) }
        val limit = q["limit"]?.toIntOrNull() ?: 20
        val pos = q["pos"]?.toIntOrNull() ?: 0
        val found = gifs.filter { gif -> (listOf(gif.get("title").asString) + gif.getAsJsonArray("tags").map { it.asString }).any { it.contains(term, true) } }
        JsonObject().apply {
            add("results", JsonArray().apply {
                found.drop(pos).take(limit).forEach { gif ->
                    add(JsonObject().apply {
                        add("id", gif.get("id"))
                        addProperty("url", baseUrl + "media/" + gif.get("file").asString)
                        addProperty("previewUrl", baseUrl + "media/" + gif.get("file").asString)
                    })
                }
            })
            addProperty("next", if (pos + limit < found.size) (pos + limit).toString() else null)
        }
    }

    companion object {
        /** Starts a server on a free loopback port with the GIFs of [dir]. */
        @JvmStatic
        @JvmOverloads
        fun start(dir: File = File("stubs/gifs")): GifServer = GifServer(dir).also { it.server.start() }
    }
}
