package com.syrino.android.features.live.data

import java.io.Serializable

/** What the server gives to join a broadcast's meeting: the meeting and this member's attendee in it. */
class ChimeMeetingData(var meetingId: String = "", var attendeeId: String = "", var externalUserId: String = "") : Serializable
