package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout

/** The views of layout/component_event_link_small_attachment.xml. */
class ComponentEventLinkSmallAttachmentBinding private constructor(val root: FrameLayout) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentEventLinkSmallAttachmentBinding(view as FrameLayout)
    }
}
