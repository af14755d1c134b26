package com.syrino.android.databinding

import android.view.View

/** The views of the chat separator (a TextView). */
class ComponentChatSeparatorBinding private constructor(val root: View) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentChatSeparatorBinding(view)
    }
}
