package com.syrino.android.features.media.attachments.video

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.clicks.VideoAttachmentAction
import coil.imageLoader
import coil.request.ImageRequest
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A video attachment; a tap goes to [onClickHandler] when one is set (else the video plays), the menu (in edit) to the other handlers. */
class VideoAttachmentModel : BaseComponentModel<VideoAttachmentModel>() {
    var videoAttachment = VideoAttachment()
    var allowEdit = false
    var onClickHandler: MNConsumer<in VideoAttachmentModel>? = null
    var onReplaceThumbnailClicked: MNAction? = null
    var onVideoCaptionsEnabled: MNConsumer<Boolean>? = null

    fun hasClickHandler() = onClickHandler != null
    fun signalClick() = onClickHandler?.accept(this)
    /** Takes the attachment off what is being written; none set: the attachment stays. */
    var onRemoveAttachment: MNAction? = null
}

/** The video's poster under a play mark; while editing, a menu button for the thumbnail and captions. */
class VideoAttachmentComponent(model: VideoAttachmentModel) : BaseComponent<VideoAttachmentComponent, VideoAttachmentModel>(model) {
    override val layoutResource = R.layout.component_video_attachment

    override fun onInitializeLayout(view: View) {
        view.setOnClickListener { VideoAttachmentAction(this, VideoAttachmentAction.TYPE_ATTACHMENT_CLICK).run() }
        view.findViewById<View>(R.id.video_overflow_button).setOnClickListener {
            VideoAttachmentAction(this, VideoAttachmentAction.TYPE_OVERFLOW_CLICKED).run()
        }
    }

    override fun onPopulateView() {
        val video = model.videoAttachment
        rootView.findViewById<View>(R.id.video_overflow_button).visibility = if (model.allowEdit) View.VISIBLE else View.GONE
        rootView.findViewById<TextView>(R.id.video_status_text).visibility = if (video.assetStatus == "processing") View.VISIBLE else View.GONE
        video.thumbnailUrl?.let {
            context.imageLoader.enqueue(ImageRequest.Builder(context).data(it).target(rootView.findViewById<ImageView>(R.id.video_thumbnail)).build())
        }
    }
}
