/*
 * Empty binding for the small link attachment layout. Each bind returns a new instance that holds
 * no views.
 */
package com.syrino.android.databinding

import android.view.View

/** The views of layout/component_link_attachment_small.xml. */
class ComponentSpaceLinkSmallAttachmentBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentSpaceLinkSmallAttachmentBinding()
    }
}
