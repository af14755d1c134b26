// Replaces the WalletConnect v1 client (org.walletconnect, not served): the session's callback, statuses,
// method calls and peer description. No wallet app or bridge is reachable here.
package org.walletconnect

interface Session {
    interface Callback {
        fun onStatus(status: Status)
    }

    sealed class Status {
        object Approved : Status()
        object Closed : Status()
        data class Error(val throwable: Throwable) : Status()
    }

    sealed class MethodCall(val id: Long) {
        class Response(id: Long, val result: Any?) : MethodCall(id)
    }

    data class PeerMeta(val name: String? = null, val url: String? = null, val description: String? = null, val icons: List<String>? = null)
}

/** Runs [block], giving null where it throws. */
fun <T> nullOnThrow(block: () -> T): T? = try { block() } catch (e: Exception) { null }
