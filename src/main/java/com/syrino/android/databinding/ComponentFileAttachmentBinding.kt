package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout

/** The views of layout/component_file_attachment.xml. */
class ComponentFileAttachmentBinding private constructor(val root: FrameLayout) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentFileAttachmentBinding(view as FrameLayout)
    }
}
