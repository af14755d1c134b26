// Stand-in for the API server's multi-factor authentication reset; part of ApiServer, which hands it the calls its own
// routes don't answer. The member's MFA state is the user's "mfaEnabled".
package api

import com.google.gson.JsonObject

internal fun ApiServer.mfaRoute(method: String, p: List<String>): Pair<Int, Any?>? {
    if (method != "DELETE" || p[0] != "users" || p[1] != "me" || p[2] != "mfa") return null
    data.getAsJsonObject("user").addProperty("mfaEnabled", false)
    return 200 to JsonObject()
}
