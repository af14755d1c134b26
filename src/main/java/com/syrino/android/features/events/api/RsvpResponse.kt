package com.syrino.android.features.events.api

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/** A guest's answer to an event invitation; NONE is "has not answered". Sent to the server by its lower-case name. */
enum class RsvpResponse(@StringRes private val shortName: Int) {
    @SerializedName("yes") YES(R.string.rsvp_short_yes),
    @SerializedName("maybe") MAYBE(R.string.rsvp_short_maybe),
    @SerializedName("no") NO(R.string.rsvp_short_no),
    @SerializedName("none") NONE(R.string.rsvp_short_none);

    fun getShortDisplayString(): MNString = MNString.fromStringRes(shortName)

    /** True for a real answer (yes, maybe, no). */
    fun isValidRsvp() = this != NONE
}
