/*
 * Declares the model for a link to an outside page and its two components, default and small. They
 * differ only in the layout they inflate and in the IndexedCardAction kind a tap runs, 14 or 15.
 * Both fill their views from externalLinkAttachment through populateLinkAttachment, so the title
 * falls back to the URL when it is null.
 */
package com.syrino.android.features.media.attachments.link.external

import actions2.IndexedCardAction
import android.view.View
import com.syrino.android.R
import com.syrino.android.features.media.attachments.link.LinkAttachment
import com.syrino.android.features.media.attachments.link.LinkAttachmentModel
import com.syrino.android.features.media.attachments.link.populateLinkAttachment
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A link to an outside page embedded in a post. */
class ExternalLinkAttachmentModel(var externalLinkAttachment: LinkAttachment) : LinkAttachmentModel<ExternalLinkAttachmentModel>()

class ExternalLinkAttachmentDefaultComponent(model: ExternalLinkAttachmentModel) :
    BaseComponent<ExternalLinkAttachmentDefaultComponent, ExternalLinkAttachmentModel>(model) {
    override val layoutResource = R.layout.component_link_attachment

    /**
     * The listener goes on the root view once the layout is initialized, so a tap anywhere on the
     * card runs the action with this component.
     */
    override fun onInitializeLayout(view: View) = view.setOnClickListener { IndexedCardAction(this, 14).run() }

    override fun onPopulateView() = populateLinkAttachment(rootView, model.externalLinkAttachment)
}

class ExternalLinkAttachmentSmallComponent(model: ExternalLinkAttachmentModel) :
    BaseComponent<ExternalLinkAttachmentSmallComponent, ExternalLinkAttachmentModel>(model) {
    override val layoutResource = R.layout.component_link_attachment_small

    override fun onInitializeLayout(view: View) = view.setOnClickListener { IndexedCardAction(this, 15).run() }

    override fun onPopulateView() = populateLinkAttachment(rootView, model.externalLinkAttachment)
}
