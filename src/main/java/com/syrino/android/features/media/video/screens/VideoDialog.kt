package com.syrino.android.features.media.video.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import app.video.dialog.VideoDialogAction
import com.syrino.android.data.models.VideoSource
import com.syrino.android.ui.dialogs.MBDialog

/**
 * Plays a video ([VideoSource] of a type the device plays itself: a file or stream URL) full screen, and closes
 * when it ends. Started without a source, or with one of another type, it closes at once.
 */
class VideoDialog : MBDialog() {
    private lateinit var videoView: VideoView

    @Suppress("DEPRECATION")
    private val source: VideoSource? get() = arguments?.getSerializable("source") as? VideoSource

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        VideoView(inflater.context).also { videoView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        videoView.setOnCompletionListener { VideoDialogAction(this, 0).run() }
        view.post(VideoDialogAction(this, 3)::run)
    }

    companion object {
        /** Source types played here. */
        private val PLAYABLE = setOf("mp4", "hls", "file")

        @JvmStatic
        fun create(source: VideoSource?) = VideoDialog().apply { arguments = Bundle().apply { putSerializable("source", source) } }

        /** Starts the dialog's video, or bails out (dismissing it) when it has no source or one it can't play. */
        @JvmStatic
        fun handleAction(dialog: VideoDialog) {
            val source = dialog.source
            when {
                source == null -> VideoDialogAction(dialog, 1).run()
                source.type !in PLAYABLE -> VideoDialogAction(dialog, 2).run()
                else -> dialog.videoView.apply { setVideoPath(source.url); start() }
            }
        }
    }
}
