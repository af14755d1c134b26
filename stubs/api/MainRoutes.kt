// Stand-in for the API server's list of the member's networks (the network switcher's); part of ApiServer, which hands it
// the calls its own routes don't answer.
package api

internal fun ApiServer.mainRoute(method: String, p: List<String>): Pair<Int, Any?>? =
    if (method == "GET" && p[0] == "networks" && p[1] == "") 200 to data.getAsJsonArray("networks") else null
