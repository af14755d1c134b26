package com.syrino.android.features.payments.data

import java.io.Serializable

/** One row of a settings purchases list: the bought bundle, what it costs (in cents) and its date (bought, or next charge). */
class SettingsPurchase(
    val bundleId: Long = 0,
    val name: String = "",
    val amount: Long = 0,
    val currency: String = "usd",
    val date: String = "",
) : Serializable
