package com.syrino.android.features.live.models

import android.media.MediaRecorder
import com.syrino.android.app.callbacks.MNConsumer

/** Measures the microphone's level while it records; each reading goes to [decibelConsumer] in decibels. */
class MicrophoneMeter(val decibelConsumer: MNConsumer<Double>) {
    /** The recorder listening to the microphone; null when the microphone is off. */
    var mediaRecorder: MediaRecorder? = null

    fun isMicrophoneLive() = mediaRecorder != null

    companion object
}
