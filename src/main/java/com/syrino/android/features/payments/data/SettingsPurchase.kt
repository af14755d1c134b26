package com.syrino.android.features.payments.data

import java.io.Serializable

/** One row of a settings purchases list: the bought bundle, what it costs (in cents) and its date (bought, or next charge). */
class SettingsPurchase(
    var bundleId: Long = 0,
    var name: String = "",
    var amount: Long = 0,
    var currency: String = "usd",
    var date: String = "",
) : Serializable
