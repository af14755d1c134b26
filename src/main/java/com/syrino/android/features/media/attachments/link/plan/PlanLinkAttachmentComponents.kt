/*
 * Declares the model for a link to a plan and its default and small components. They differ only
 * in layout and in the IndexedCardAction kind a tap runs, 25 or 26. Both fill the title, URL and
 * image views from planLinkAttachment through populateLinkAttachment.
 */
package com.syrino.android.features.media.attachments.link.plan

import actions2.IndexedCardAction
import android.view.View
import com.syrino.android.R
import com.syrino.android.features.media.attachments.link.LinkAttachment
import com.syrino.android.features.media.attachments.link.LinkAttachmentModel
import com.syrino.android.features.media.attachments.link.populateLinkAttachment
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A link to a plan (membership bundle) embedded in a post. */
class PlanLinkAttachmentModel(var planLinkAttachment: LinkAttachment) : LinkAttachmentModel<PlanLinkAttachmentModel>()

class PlanLinkAttachmentDefaultComponent(model: PlanLinkAttachmentModel) :
    BaseComponent<PlanLinkAttachmentDefaultComponent, PlanLinkAttachmentModel>(model) {
    override val layoutResource = R.layout.component_link_attachment

    /**
     * Set on the root view once the layout is initialized, so a tap anywhere on the card runs the
     * action with this component.
     */
    override fun onInitializeLayout(view: View) = view.setOnClickListener { IndexedCardAction(this, 25).run() }

    override fun onPopulateView() = populateLinkAttachment(rootView, model.planLinkAttachment)
}

class PlanLinkAttachmentSmallComponent(model: PlanLinkAttachmentModel) :
    BaseComponent<PlanLinkAttachmentSmallComponent, PlanLinkAttachmentModel>(model) {
    override val layoutResource = R.layout.component_link_attachment_small

    override fun onInitializeLayout(view: View) = view.setOnClickListener { IndexedCardAction(this, 26).run() }

    override fun onPopulateView() = populateLinkAttachment(rootView, model.planLinkAttachment)
}
