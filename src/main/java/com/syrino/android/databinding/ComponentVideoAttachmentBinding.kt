package com.syrino.android.databinding

import android.view.View

/** The root view of layout/component_video_attachment.xml (its components read their views themselves). */
class ComponentVideoAttachmentBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentVideoAttachmentBinding()
    }
}
