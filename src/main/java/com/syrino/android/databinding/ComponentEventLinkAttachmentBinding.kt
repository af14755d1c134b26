package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout

/** The views of layout/component_event_link_attachment.xml. */
class ComponentEventLinkAttachmentBinding private constructor(val root: FrameLayout) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentEventLinkAttachmentBinding(view as FrameLayout)
    }
}
