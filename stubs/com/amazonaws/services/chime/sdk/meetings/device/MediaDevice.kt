// Replaces the Amazon Chime SDK (not served): an audio or video device and its kind.
package com.amazonaws.services.chime.sdk.meetings.device

enum class MediaDeviceType { VIDEO_FRONT_CAMERA, VIDEO_BACK_CAMERA }

data class MediaDevice(val label: String, val type: MediaDeviceType)
