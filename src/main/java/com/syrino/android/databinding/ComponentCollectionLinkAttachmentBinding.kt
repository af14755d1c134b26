/*
 * Holds no fields: bind takes the view but keeps no reference to it or its children.
 */
package com.syrino.android.databinding

import android.view.View

/** The views of layout/component_collection_link_attachment.xml. */
class ComponentCollectionLinkAttachmentBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentCollectionLinkAttachmentBinding()
    }
}
