/*
 * Empty binding for the link attachment layout. bind looks nothing up and cannot fail on a missing
 * id.
 */
package com.syrino.android.databinding

import android.view.View

/** The views of layout/component_link_attachment.xml. */
class ComponentPlanLinkAttachmentBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentPlanLinkAttachmentBinding()
    }
}
