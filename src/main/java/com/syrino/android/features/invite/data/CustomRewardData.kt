package com.syrino.android.features.invite.data

import com.syrino.android.app.models.strings.MNString
import java.io.Serializable

/** A reward a host set for a level, with the host's message to the members who reach it. */
class CustomRewardData : Serializable {
    var message: String? = null

    val hostMessage: MNString get() = MNString.fromString(message.orEmpty())

    fun isNotEmpty(): Boolean = !message.isNullOrEmpty()
}
