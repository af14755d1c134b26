package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout

/** The views of layout/component_collection_link_attachment.xml. */
class ComponentCollectionLinkAttachmentBinding private constructor(val root: FrameLayout) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentCollectionLinkAttachmentBinding(view as FrameLayout)
    }
}
