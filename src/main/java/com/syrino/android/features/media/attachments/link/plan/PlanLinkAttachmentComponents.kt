package com.syrino.android.features.media.attachments.link.plan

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

    override fun onPopulateView() = populateLinkAttachment(rootView, model.planLinkAttachment)
}

class PlanLinkAttachmentSmallComponent(model: PlanLinkAttachmentModel) :
    BaseComponent<PlanLinkAttachmentSmallComponent, PlanLinkAttachmentModel>(model) {
    override val layoutResource = R.layout.component_link_attachment_small

    override fun onPopulateView() = populateLinkAttachment(rootView, model.planLinkAttachment)
}
