// Replaces the Amazon Chime SDK (not served): an attendee of a meeting.
package com.amazonaws.services.chime.sdk.meetings.audiovideo

data class AttendeeInfo(val attendeeId: String)
