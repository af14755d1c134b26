package com.syrino.android.features.gamification.data

import com.syrino.android.data.json.PersonThinData
import java.io.Serializable

/** A gift the current user sent or received: its sender, the gift and the sender's note. */
class GiftTransactionData(var id: Long = 0) : Serializable {
    var sender = PersonThinData()
    var giftName = ""
    var message: String? = null
}
