package com.syrino.android.features.media.attachments.link.event

import com.syrino.android.features.media.attachments.link.LinkAttachment
import com.syrino.android.features.media.attachments.link.LinkAttachmentModel

/** A link to an event embedded in a post (its components: IndexedCardAction 9 and 10). */
class EventLinkAttachmentModel(var eventLinkAttachment: LinkAttachment) : LinkAttachmentModel<EventLinkAttachmentModel>()
