package com.syrino.android.features.web3.models.json

import java.io.Serializable

/** A crypto wallet the member connected, by its address. */
data class Wallet(val address: String = "", val provider: String = "") : Serializable
