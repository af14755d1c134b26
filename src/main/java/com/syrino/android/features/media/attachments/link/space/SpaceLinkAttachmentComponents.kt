/*
 * Declares the model for a link to a space and its default and small components. Both fill the
 * title, URL and image views from spaceLinkAttachment through populateLinkAttachment, and they
 * differ only in the layout they inflate.
 */
package com.syrino.android.features.media.attachments.link.space

import com.syrino.android.R
import com.syrino.android.features.media.attachments.link.LinkAttachment
import com.syrino.android.features.media.attachments.link.LinkAttachmentModel
import com.syrino.android.features.media.attachments.link.populateLinkAttachment
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A link to a space embedded in a post. */
class SpaceLinkAttachmentModel(var spaceLinkAttachment: LinkAttachment) : LinkAttachmentModel<SpaceLinkAttachmentModel>()

class SpaceLinkAttachmentDefaultComponent(model: SpaceLinkAttachmentModel) :
    BaseComponent<SpaceLinkAttachmentDefaultComponent, SpaceLinkAttachmentModel>(model) {
    override val layoutResource = R.layout.component_link_attachment

    /**
     * The title view shows link.title, or the URL when the title is null. The image view loads
     * link.imageUrl.
     */
    override fun onPopulateView() = populateLinkAttachment(rootView, model.spaceLinkAttachment)
}

class SpaceLinkAttachmentSmallComponent(model: SpaceLinkAttachmentModel) :
    BaseComponent<SpaceLinkAttachmentSmallComponent, SpaceLinkAttachmentModel>(model) {
    override val layoutResource = R.layout.component_link_attachment_small

    override fun onPopulateView() = populateLinkAttachment(rootView, model.spaceLinkAttachment)
}
