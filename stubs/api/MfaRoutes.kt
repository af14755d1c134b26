// Stand-in for the API server's multi-factor authentication: setting it up with an authenticator app, and its reset; part of
// ApiServer, which hands it the calls its own routes don't answer. The member's MFA state is the user's "mfaEnabled"; setting
// up stores a new shared secret as the user's "mfaSecret", and MFA turns on when a code made from it (TOTP) is sent back.
package api

import com.google.gson.JsonObject
import java.nio.ByteBuffer
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

private const val BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"

/** DELETE users/me/mfa turns MFA off; POST makes a new secret {secret, otpAuthUrl, email}; POST users/me/mfa/verify {token} turns it on. */
internal fun ApiServer.mfaRoute(method: String, p: List<String>, input: JsonObject): Pair<Int, Any?>? {
    if (p[0] != "users" || p[1] != "me" || p[2] != "mfa") return null
    val user = data.getAsJsonObject("user")
    when {
        method == "DELETE" -> user.addProperty("mfaEnabled", false)
        method == "POST" && p[3] == "" -> {
            val secret = (1..16).map { BASE32[SecureRandom().nextInt(32)] }.joinToString("")
            user.addProperty("mfaSecret", secret)
            return 200 to JsonObject().apply {
                addProperty("secret", secret)
                addProperty("otpAuthUrl", "otpauth://totp/${user.get("email").asString}?secret=$secret")
                add("email", user.get("email"))
            }
        }
        method == "POST" && p[3] == "verify" -> {
            val secret = user.get("mfaSecret")?.asString ?: return 409 to JsonObject().apply { addProperty("message", "MFA is not being set up") }
            val step = System.currentTimeMillis() / 30_000
            if (input.get("token")?.asString !in listOf(totp(secret, step), totp(secret, step - 1))) return 422 to JsonObject().apply { addProperty("message", "Wrong code") }
            user.addProperty("mfaEnabled", true)
        }
        else -> return null
    }
    return 200 to JsonObject()
}

/** The six-digit code an authenticator app shows for the base-32 [secret] in the 30-second [step] (HMAC-SHA1, RFC 6238). */
fun totp(secret: String, step: Long = System.currentTimeMillis() / 30_000): String {
    val key = secret.map { BASE32.indexOf(it).toString(2).padStart(5, '0') }.joinToString("").chunked(8).filter { it.length == 8 }.map { it.toInt(2).toByte() }
    val hash = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(key.toByteArray(), "HmacSHA1")) }.doFinal(ByteBuffer.allocate(8).putLong(step).array())
    return "%06d".format((ByteBuffer.wrap(hash, hash[19].toInt() and 15, 4).int and 0x7fffffff) % 1_000_000)
}
