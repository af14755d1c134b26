/*
 * Declares the model for a link to a page of the community and its default and small components.
 * They differ only in layout and in the IndexedCardAction kind a tap runs, 21 or 22. Both fill the
 * title, URL and image views from internalLinkAttachment through populateLinkAttachment.
 */
package com.syrino.android.features.media.attachments.link.internal

import actions2.IndexedCardAction
import android.view.View
import com.syrino.android.R
import com.syrino.android.features.media.attachments.link.LinkAttachment
import com.syrino.android.features.media.attachments.link.LinkAttachmentModel
import com.syrino.android.features.media.attachments.link.populateLinkAttachment
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A link to a page of the community embedded in a post. */
class InternalLinkAttachmentModel(var internalLinkAttachment: LinkAttachment) : LinkAttachmentModel<InternalLinkAttachmentModel>()

class InternalLinkAttachmentDefaultComponent(model: InternalLinkAttachmentModel) :
    BaseComponent<InternalLinkAttachmentDefaultComponent, InternalLinkAttachmentModel>(model) {
    override val layoutResource = R.layout.component_link_attachment

    /**
     * Set on the root view, so the whole card is the tap target; the action receives this
     * component and, through it, the model.
     */
    override fun onInitializeLayout(view: View) = view.setOnClickListener { IndexedCardAction(this, 21).run() }

    override fun onPopulateView() = populateLinkAttachment(rootView, model.internalLinkAttachment)
}

class InternalLinkAttachmentSmallComponent(model: InternalLinkAttachmentModel) :
    BaseComponent<InternalLinkAttachmentSmallComponent, InternalLinkAttachmentModel>(model) {
    override val layoutResource = R.layout.component_link_attachment_small

    override fun onInitializeLayout(view: View) = view.setOnClickListener { IndexedCardAction(this, 22).run() }

    override fun onPopulateView() = populateLinkAttachment(rootView, model.internalLinkAttachment)
}
