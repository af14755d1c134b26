package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout

/** The root view of layout/component_video_attachment.xml (its components read their views themselves). */
class ComponentVideoAttachmentBinding private constructor(val root: FrameLayout) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentVideoAttachmentBinding(view as FrameLayout)
    }
}
