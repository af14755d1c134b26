package com.syrino.android.features.media.attachments.link.collection

import com.syrino.android.features.media.attachments.link.CollectionAttachment
import com.syrino.android.features.media.attachments.link.LinkAttachmentModel

/** A link to a collection of spaces embedded in a post (its component: IndexedCardAction 5). */
class CollectionLinkAttachmentModel(var collectionAttachment: CollectionAttachment) : LinkAttachmentModel<CollectionLinkAttachmentModel>()
