package com.syrino.android.features.web3.connection.walletconnect.session

import android.content.Context
import com.google.gson.Gson
import com.syrino.android.contexts.MBApplication
import org.walletconnect.Session
import java.util.concurrent.CopyOnWriteArraySet

/**
 * A WalletConnect session with one wallet, kept under its [topic]: the wallet ([peerId], [peerMeta]) and the
 * [accounts] and [chainId] it approved. [callbacks] hear the session's status.
 */
class WcSession(val topic: String) {
    var peerId: String? = null
    var peerMeta: Session.PeerMeta? = null
    var accounts: List<String>? = null
    var chainId: Long? = null
    val callbacks: MutableSet<Session.Callback> = CopyOnWriteArraySet()

    /** The wallet's answer to the session request. */
    class SessionParams(val approved: Boolean, val chainId: Long?, val accounts: List<String>?, val peerData: PeerData?)

    class PeerData(val id: String, val meta: Session.PeerMeta?)

    /** Reads the wallet's answer; one without its approval is an [IllegalArgumentException]. */
    fun toSessionParams(map: Map<*, *>): SessionParams {
        val approved = map["approved"] as? Boolean ?: throw IllegalArgumentException("No approval in the session answer")
        val meta = (map["peerMeta"] as? Map<*, *>)?.let {
            Session.PeerMeta(it["name"] as? String, it["url"] as? String, it["description"] as? String, (it["icons"] as? List<*>)?.map(Any?::toString))
        }
        return SessionParams(
            approved,
            (map["chainId"] as? Number)?.toLong(),
            (map["accounts"] as? List<*>)?.map(Any?::toString),
            (map["peerId"] as? String)?.let { PeerData(it, meta) },
        )
    }

    /** Stores the wallet, accounts and chain under the topic. */
    fun saveState() {
        MBApplication.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(topic, Gson().toJson(mapOf("peerId" to peerId, "peerMeta" to peerMeta, "accounts" to accounts, "chainId" to chainId)))
            .apply()
    }

    /** A failure of the session reaches every callback as an error status. */
    fun handleError(e: Throwable) = callbacks.forEach { it.onStatus(Session.Status.Error(e)) }

    companion object {
        private const val PREFS = "wallet_connect_sessions"
    }
}
