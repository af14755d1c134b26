package com.syrino.android.features.live.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.live.data.ChimeMeetingData
import java.io.Serializable

/** A space's live broadcast, as this member takes part in it: casting it or watching. */
class LiveBroadcast(val spaceId: Long, val title: String, val isCaster: Boolean) : Serializable {
    /** Asks the server for the broadcast's meeting and this member's attendee in it (starting it, for the caster). */
    fun join(owner: Any?, onJoined: MNConsumer<in ChimeMeetingData>, onError: MNConsumer<in CommandError>) =
        NetworkPresenter.joinLiveBroadcast(owner, spaceId, isCaster, onJoined, onError)

    /** Invites [attendees] to speak in the broadcast. */
    fun inviteAttendees(owner: Any?, attendees: List<LiveAttendeeAvatar>, onInvited: MNAction, onError: MNConsumer<in CommandError>) =
        NetworkPresenter.inviteLiveSpeakers(owner, spaceId, attendees.map { it.id }, onInvited, onError)

    companion object {
        @JvmStatic
        fun empty() = LiveBroadcast(0, "", false)

        /** A list for [broadcast]'s meeting came: the meeting is handed on to [onJoined]. */
        @JvmStatic
        fun handleListResult(broadcast: LiveBroadcast, onJoined: MNConsumer<Any?>, meeting: ChimeMeetingData, list: List<*>) = onJoined.accept(meeting)
    }
}
