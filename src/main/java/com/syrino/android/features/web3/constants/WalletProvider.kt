/*
 * Providers a connected wallet can come through.
 */
package com.syrino.android.features.web3.constants

enum class WalletProvider { METAMASK, WALLET_CONNECT }
