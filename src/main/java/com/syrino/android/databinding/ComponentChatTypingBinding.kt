package com.syrino.android.databinding

import android.view.View

/** The views of the chat typing line (a TextView). */
class ComponentChatTypingBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentChatTypingBinding()
    }
}
