package com.syrino.android.features.media.attachments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import java.io.Serializable

/** A file picked in [composer] has been attached as a video: [attachment] shows it, and the composer redraws. */
class AssetAttachCallback(val attachment: VideoAttachmentComponent, val composer: ComposerComponent) : MNConsumer<VideoAttachment>, Serializable {
    override fun acceptThrows(video: VideoAttachment) {
        attachment.model.videoAttachment = video
        attachment.model.markDirty()
        composer.model.markDirty()
    }
}
