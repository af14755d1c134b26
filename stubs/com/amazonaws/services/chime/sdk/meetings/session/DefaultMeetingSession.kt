// Replaces the Amazon Chime SDK (not served): a meeting session that runs locally, with no media service.
// start() and stop() mark the session started and ended.
package com.amazonaws.services.chime.sdk.meetings.session

class MeetingSessionConfiguration(val meetingId: String)

class DefaultMeetingSession(val configuration: MeetingSessionConfiguration) {
    val audioVideo = AudioVideo()

    class AudioVideo {
        var started = false
            private set

        fun start() {
            started = true
        }

        fun stop() {
            started = false
        }
    }
}
