package com.syrino.android.features.web3.connection

import com.syrino.android.app.network.NetworkPresenter

/** A connection to the member's crypto wallet: the wallet's [address], the server's [nonce] and the message the wallet signs. */
abstract class BaseWalletConnector {
    var address = ""
    var nonce = ""
    lateinit var message: WalletMessage

    /** The message that proves [address] holds the wallet: it carries the server's one-time [nonce]. */
    fun createMessage(address: String, nonce: String) = WalletMessage(address, nonce)
}

/** The message a wallet signs to prove it belongs to the member. */
class WalletMessage(val address: String, val nonce: String) {
    fun toJsonString(): String = NetworkPresenter.gson.toJson(this)
}
