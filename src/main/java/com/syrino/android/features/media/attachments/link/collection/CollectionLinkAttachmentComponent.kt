/*
 * Shows a collection link attachment with the component_collection_link_attachment layout. It
 * accepts any component model and sets no listeners of its own.
 */
package com.syrino.android.features.media.attachments.link.collection

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A link to a collection attached to a post. */
class CollectionLinkAttachmentComponent(model: BaseComponentModel<*>) : BaseComponent<CollectionLinkAttachmentComponent, BaseComponentModel<*>>(model) {
    override val layoutResource = R.layout.component_collection_link_attachment
}
