package com.syrino.android.features.web3.models.json.body

import java.io.Serializable

/** The request that connects a new wallet to the member: its address and the provider it came through. */
data class CreateWalletBody(val address: String, val provider: String) : Serializable
