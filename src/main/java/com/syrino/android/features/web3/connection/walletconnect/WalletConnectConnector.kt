package com.syrino.android.features.web3.connection.walletconnect

import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.constants.WalletProvider

/** A wallet reached over WalletConnect. */
class WalletConnectConnector : BaseWalletConnector() {
    /** The prefix that tells the server which provider the wallet came through. */
    fun createProviderPrefix() = WalletProvider.WALLET_CONNECT.name.lowercase() + ":"
}
