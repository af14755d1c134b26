package com.syrino.android.features.live.models

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.syrino.android.app.callbacks.MNConsumer

/** This member's own media in a broadcast: the camera in use. Each change is told to the added callbacks. */
class LiveBroadcastMediaModel {
    private val callbacks = ArrayList<MNConsumer<in LiveBroadcastMediaModel>>()
    var camera: MediaDevice? = null
        private set

    fun addOnPropertyChangedCallback(callback: MNConsumer<in LiveBroadcastMediaModel>) {
        callbacks += callback
    }

    /** Takes the front camera. */
    fun initializeCamera() {
        camera = MediaDevice("front", MediaDeviceType.VIDEO_FRONT_CAMERA)
        callbacks.toList().forEach { it.accept(this) }
    }
}
