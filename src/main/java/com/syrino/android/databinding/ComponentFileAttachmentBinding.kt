/*
 * Holds no fields; bind discards its view and returns an instance with nothing in it.
 */
package com.syrino.android.databinding

import android.view.View

/** The views of layout/component_file_attachment.xml. */
class ComponentFileAttachmentBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentFileAttachmentBinding()
    }
}
