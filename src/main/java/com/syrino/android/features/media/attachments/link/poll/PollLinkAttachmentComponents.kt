/*
 * Declares the model for a link to a poll and its default and small components, which inflate the
 * link layout and its small form. Both fill the title, URL and image views from pollLinkAttachment
 * through populateLinkAttachment. A tap on the default card runs IndexedCardAction kind 29.
 */
package com.syrino.android.features.media.attachments.link.poll

import actions2.IndexedCardAction
import android.view.View
import com.syrino.android.R
import com.syrino.android.features.media.attachments.link.LinkAttachment
import com.syrino.android.features.media.attachments.link.LinkAttachmentModel
import com.syrino.android.features.media.attachments.link.populateLinkAttachment
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A link to a poll embedded in a post. */
class PollLinkAttachmentModel(var pollLinkAttachment: LinkAttachment) : LinkAttachmentModel<PollLinkAttachmentModel>()

class PollLinkAttachmentDefaultComponent(model: PollLinkAttachmentModel) :
    BaseComponent<PollLinkAttachmentDefaultComponent, PollLinkAttachmentModel>(model) {
    override val layoutResource = R.layout.component_link_attachment

    /**
     * The listener covers the whole root view and hands this component to the action.
     */
    override fun onInitializeLayout(view: View) = view.setOnClickListener { IndexedCardAction(this, 29).run() }

    override fun onPopulateView() = populateLinkAttachment(rootView, model.pollLinkAttachment)
}

class PollLinkAttachmentSmallComponent(model: PollLinkAttachmentModel) :
    BaseComponent<PollLinkAttachmentSmallComponent, PollLinkAttachmentModel>(model) {
    override val layoutResource = R.layout.component_link_attachment_small

    override fun onPopulateView() = populateLinkAttachment(rootView, model.pollLinkAttachment)
}
