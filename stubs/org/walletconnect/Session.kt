// Replaces the WalletConnect v1 client (org.walletconnect, not served). No wallet app or bridge is reachable
// here: LocalSession connects and then answers that there is no wallet.
package org.walletconnect

interface Session {
    fun init()
    fun addCallback(cb: Callback)
    fun removeCallback(cb: Callback)
    fun kill()

    interface Callback {
        fun onStatus(status: Status)
        fun onMethodCall(call: MethodCall)
    }

    sealed class Status {
        object Connected : Status()
        object Disconnected : Status()
        object Approved : Status()
        object Closed : Status()
        data class Error(val throwable: Throwable) : Status()
    }

    sealed class MethodCall(val id: Long) {
        class Response(id: Long, val result: Any?) : MethodCall(id)
    }

    data class PeerMeta(val name: String? = null, val url: String? = null, val description: String? = null, val icons: List<String>? = null)
}

class LocalSession(val clientMeta: Session.PeerMeta) : Session {
    private val callbacks = mutableListOf<Session.Callback>()

    override fun init() {
        callbacks.toList().forEach {
            it.onStatus(Session.Status.Connected)
            it.onStatus(Session.Status.Error(IllegalStateException("no wallet")))
        }
    }

    override fun addCallback(cb: Session.Callback) { callbacks += cb }
    override fun removeCallback(cb: Session.Callback) { callbacks -= cb }
    override fun kill() { callbacks.toList().forEach { it.onStatus(Session.Status.Closed) } }
}

/** Runs [block], giving null where it throws. */
fun <T> nullOnThrow(block: () -> T): T? = try { block() } catch (e: Exception) { null }
