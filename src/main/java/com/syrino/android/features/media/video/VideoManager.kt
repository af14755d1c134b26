package com.syrino.android.features.media.video

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.video.screens.VideoDialog

/** Plays videos: in the app's [VideoDialog], or in the device's player through an intent. */
object VideoManager {
    /** Where the device's player finds the video. */
    @JvmStatic
    fun resolveTarget(source: VideoSource): Uri = Uri.parse(source.url)

    /** The intent that plays [source] from [target] in the device's player. */
    @JvmStatic
    fun buildIntent(source: VideoSource, target: Uri): Intent =
        Intent(Intent.ACTION_VIEW).setDataAndType(target, if (source.type == "hls") "application/x-mpegURL" else "video/*")

    @JvmStatic
    fun launch(activity: FragmentActivity?, source: VideoSource) {
        activity?.let { VideoDialog.create(source).show(it.supportFragmentManager, "video") }
    }
}
