package com.syrino.android.features.media.attachments.link.event

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A link to an event attached to a post, in its small size. */
class EventLinkAttachmentSmallComponent(model: BaseComponentModel<*>) : BaseComponent<EventLinkAttachmentSmallComponent, BaseComponentModel<*>>(model) {
    override val layoutResource = R.layout.component_event_link_small_attachment
}
