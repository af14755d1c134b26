/*
 * Shows one attachment of a post, picking the view by the attachment's type. MediaAttachmentModel
 * holds the attachment, an optional tap handler and whether the corners are rounded. On each
 * populate, the composite clears its container, adds a single child for the type and applies the
 * outline. When a handler is set, every tap goes to it; without one, links open and files
 * download.
 */
package com.syrino.android.features.media.attachments

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import coil.load
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentModel
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** One attachment of a post ([ImageAttachment], [VideoAttachment], [LinkInfo] or [FileAttachment]); a tap goes to [onClickHandler] when set. */
class MediaAttachmentModel : BaseComponentModel<MediaAttachmentModel>(), BaseAttachmentModel {
    /**
     * Only ImageAttachment, VideoAttachment, LinkInfo and FileAttachment show anything; any other
     * value, or null, leaves the container empty.
     */
    override var attachment: Any? = null
    /**
     * Gets this model, not the inner video or text model.
     */
    var onClickHandler: MNConsumer<in MediaAttachmentModel>? = null
    var hasRoundedCorners = false

    /**
     * Renamed for the JVM because it clashes with the setter of attachment.
     */
    @JvmName("withAttachment")
    fun setAttachment(attachment: Any?) = apply { this.attachment = attachment }
    fun setOnClickHandler(handler: MNConsumer<in MediaAttachmentModel>?) = apply { onClickHandler = handler }
    fun setHasRoundedCorners(rounded: Boolean) = apply { hasRoundedCorners = rounded }
}

/**
 * Shows the model's attachment: an image at its aspect ratio, a video's poster (plays on tap), a link (opens on
 * tap) or a file's name and subtitle (downloads on tap).
 */
class MediaAttachmentComposite(model: MediaAttachmentModel) : BaseCompositeComponent<MediaAttachmentComposite, MediaAttachmentModel>(model) {
    /**
     * Nothing is built ahead of time; onPopulateView makes the child again each time.
     */
    override fun onSetupComponents() = Unit

    override fun onPopulateView() {
        // Cleared first so a second populate does not pile up children.
        containerComponent.clearChildren()
        val click = model.onClickHandler
        // With no handler, the listener is removed and the root stops taking taps.
        rootView.setOnClickListener(click?.let { View.OnClickListener { click.accept(model) } })
        rootView.isClickable = click != null
        when (val attachment = model.attachment) {
            is ImageAttachment -> containerComponent.addChild(ViewComponent(object : AppCompatImageView(context) {
                override fun onMeasure(widthSpec: Int, heightSpec: Int) {
                    val width = MeasureSpec.getSize(widthSpec)
                    // The height comes from the width: a width of 300 with a ratio of 1.5 gives
                    // 200. A ratio of zero or less gives a square.
                    setMeasuredDimension(width, if (attachment.aspectRatio > 0) (width / attachment.aspectRatio).toInt() else width)
                }
            }.apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                // The image takes on the root's pressed state, so the tap feedback covers it.
                isDuplicateParentStateEnabled = true
                load(attachment.asset.assetUrl)
            }))
            is VideoAttachment -> containerComponent.addChild(VideoAttachmentComponent(VideoAttachmentModel().apply {
                videoAttachment = attachment
                // The video's tap forwards the outer model to the handler; with no handler, the
                // video model gets none.
                onClickHandler = click?.let { MNConsumer { click.accept(model) } }
            }))
            is LinkInfo -> containerComponent.addChild(TextComponent(TextModel().setText(attachment.url)
                .setOnClickHandler { click?.accept(model) ?: UrlUtil.handleUrl(attachment.url) }))
            is FileAttachment -> containerComponent.addChild(TextComponent(TextModel()
                .setText(attachment.subtitle?.let { attachment.title + "\n" + it.get(context) } ?: attachment.title)
                .setOnClickHandler { click?.accept(model) ?: AssetHandler.downloadFileInBackground(attachment.asset) }))
        }
        // Clipping is on only for rounded corners.
        rootView.clipToOutline = model.hasRoundedCorners
        // Without rounding, the outline comes from the background. With rounding, the corners use
        // a radius of spacing_medium, read again each time the outline is asked for.
        rootView.outlineProvider = if (!model.hasRoundedCorners) ViewOutlineProvider.BACKGROUND else object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) =
                outline.setRoundRect(0, 0, view.width, view.height, resolveDimen(R.dimen.spacing_medium).toFloat())
        }
    }
}
