/*
 * Performs one of four actions on a video attachment, chosen by the type code given at
 * construction. The overflow action builds a dialog whose entries are new instances of this class
 * carrying the replace-thumbnail and toggle-captions codes. Choosing an entry therefore runs
 * through the same dispatch in runThrows. Each instance keeps a reference to the component and
 * works on its model when run.
 */
package app.ui.clicks

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.ui.dialogs.SmallDialogBuilder

import java.io.Serializable

class VideoAttachmentAction(
    private val component: VideoAttachmentComponent,
    private val type: Int,
) : MNAction, Serializable {
    companion object {
        const val TYPE_ATTACHMENT_CLICK = 0
        const val TYPE_OVERFLOW_CLICKED = 1
        const val TYPE_REPLACE_THUMBNAIL = 2
        const val TYPE_TOGGLE_CAPTIONS = 3
    }

    /**
     * Any code other than 0, 1 or 2 takes the else branch and toggles captions, including
     * TYPE_TOGGLE_CAPTIONS.
     */
    override fun runThrows() {
        when (type) {
            TYPE_ATTACHMENT_CLICK -> handleAttachmentClick()
            TYPE_OVERFLOW_CLICKED -> handleOverflowClick()
            // If no replace callback is set, nothing happens.
            TYPE_REPLACE_THUMBNAIL -> component.model.onReplaceThumbnailClicked?.run()
            else -> {
                val videoAttachment = component.model.videoAttachment
                // The flag is flipped before the callback reads it, so enabled captions become
                // false and the callback receives false.
                videoAttachment.isCaptionsEnabled = !videoAttachment.isCaptionsEnabled
                component.model.onVideoCaptionsEnabled?.accept(videoAttachment.isCaptionsEnabled)
            }
        }
    }

    /**
     * A click handler on the model always wins. Without one, playback starts only when editing is
     * off, videoId is zero or more, and assetStatus is not "processing". Otherwise the click does
     * nothing.
     */
    private fun handleAttachmentClick() {
        val model = component.model
        if (model.hasClickHandler()) {
            model.signalClick()
        } else if (!model.allowEdit &&
            model.videoAttachment.videoId > -1 &&
            model.videoAttachment.assetStatus != "processing"
        ) {
            val video = VideoSource.createFromVideoAttachment(model.videoAttachment)
            VideoManager.launch(MBApplication.getMainActivity(), video)
        }
    }

    private fun handleOverflowClick() {
        val builder = SmallDialogBuilder()
        builder.addAction(ActionWithTitle(R.string.generic_replace, VideoAttachmentAction(component, TYPE_REPLACE_THUMBNAIL)))
        builder.addAction(
            ActionWithTitle(
                if (component.model.videoAttachment.isCaptionsEnabled) {
                    R.string.generic_disable_captions
                } else {
                    R.string.generic_enable_captions
                },
                VideoAttachmentAction(component, TYPE_TOGGLE_CAPTIONS)
            )
        )
        builder.show()
    }
}
