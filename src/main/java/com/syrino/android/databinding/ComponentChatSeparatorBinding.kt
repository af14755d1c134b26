package com.syrino.android.databinding

import android.view.View

/** The views of the chat separator (a TextView). */
class ComponentChatSeparatorBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentChatSeparatorBinding()
    }
}
