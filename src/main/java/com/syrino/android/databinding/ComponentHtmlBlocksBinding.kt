package com.syrino.android.databinding

import android.view.View
import android.widget.TextView

/** The views of an HTML blocks component (a TextView built in code): the root alone. */
class ComponentHtmlBlocksBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentHtmlBlocksBinding()
    }
}
