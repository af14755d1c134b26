package com.syrino.android.databinding

import android.view.View

/** The views of the chat attribution (a TextView). */
class ComponentChatAttributionBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentChatAttributionBinding()
    }
}
