/*
 * Shows a chat message's thumbnail by wrapping a media attachment composite. The composite's view
 * becomes this component's root, and each populate gives it a fresh image attachment built from
 * the message's thumbnail URL. Taps on the attachment go through the click handler set on its
 * model.
 */
package com.syrino.android.features.chat.component.detail.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.handlers2.CallbackDispatcher
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The chat [message] whose thumbnail is shown. */
class ChatThumbnailModel : BaseComponentModel<ChatThumbnailModel>() {
    /**
     * Starts as an empty ChatMessageData; set the message before the view is populated.
     */
    var message = ChatMessageData()
}

/** A chat message's thumbnail image; a tap opens the image (CallbackDispatcher 1). */
class ChatThumbnailComponent(model: ChatThumbnailModel) : BaseComponent<ChatThumbnailComponent, ChatThumbnailModel>(model) {
    override val layoutResource = 0
    val attachmentComponent = MediaAttachmentComposite(MediaAttachmentModel().setOnClickHandler(CallbackDispatcher(this, 1)))

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = attachmentComponent.createView(inflater, parent)

    override fun onPopulateView() {
        // A new attachment is built on every populate, even when the URL is unchanged, and the
        // attachment's model is then marked dirty.
        attachmentComponent.model.setAttachment(ImageAttachment.create(AssetData(assetUrl = model.message.thumbnailUrl))).markDirty()
    }
}
