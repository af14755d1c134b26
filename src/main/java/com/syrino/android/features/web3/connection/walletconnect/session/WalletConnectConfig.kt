package com.syrino.android.features.web3.connection.walletconnect.session

/** How the app introduces itself to a wallet over WalletConnect. */
class WalletConnectConfig(val name: String, val url: String, val description: String, val icons: List<String>)
