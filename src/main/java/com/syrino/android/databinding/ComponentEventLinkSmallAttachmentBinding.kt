/*
 * Holds no fields: each bind call builds a new empty instance and reads nothing from the view.
 */
package com.syrino.android.databinding

import android.view.View

/** The views of layout/component_event_link_small_attachment.xml. */
class ComponentEventLinkSmallAttachmentBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentEventLinkSmallAttachmentBinding()
    }
}
