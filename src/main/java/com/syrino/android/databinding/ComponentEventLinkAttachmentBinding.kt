/*
 * Holds no fields; bind ignores its view and returns a new instance.
 */
package com.syrino.android.databinding

import android.view.View

/** The views of layout/component_event_link_attachment.xml. */
class ComponentEventLinkAttachmentBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentEventLinkAttachmentBinding()
    }
}
