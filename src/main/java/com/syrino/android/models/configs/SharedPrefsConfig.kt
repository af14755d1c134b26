package com.syrino.android.models.configs

/** Keys of the app's shared preferences. */
class SharedPrefsConfig {
    companion object {
        val liveMicrophonePreviewEnabledKey = "live_microphone_preview_enabled"
        val liveFrontCameraMirroringEnabledKey = "live_front_camera_mirroring_enabled"
        val liveBackCameraMirroringEnabledKey = "live_back_camera_mirroring_enabled"

        /** Where the unsent quick post is kept: a draft with attachments apart from a text-only one. */
        fun getDraftPostKey(withItems: Boolean) = if (withItems) "draft_post_with_items" else "draft_post"
    }
}
