// Replaces the Amazon Chime SDK (not served): a meeting session that runs locally, with no media service.
// start() and stop() tell the observers that the session started and ended.
package com.amazonaws.services.chime.sdk.meetings.session

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo

class MeetingSessionConfiguration(val meetingId: String, val attendeeId: String, val externalUserId: String)

interface AudioVideoObserver {
    fun onAudioSessionStarted(reconnecting: Boolean)
    fun onAudioSessionStopped()
}

class DefaultMeetingSession(val configuration: MeetingSessionConfiguration) {
    val audioVideo = AudioVideo(AttendeeInfo(configuration.attendeeId, configuration.externalUserId))

    class AudioVideo(val self: AttendeeInfo) {
        private val observers = mutableListOf<AudioVideoObserver>()
        var started = false
            private set

        fun addAudioVideoObserver(observer: AudioVideoObserver) { observers += observer }
        fun removeAudioVideoObserver(observer: AudioVideoObserver) { observers -= observer }

        fun start() {
            if (started) return
            started = true
            observers.toList().forEach { it.onAudioSessionStarted(false) }
        }

        fun stop() {
            if (!started) return
            started = false
            observers.toList().forEach { it.onAudioSessionStopped() }
        }
    }
}
