package com.syrino.android.databinding

import android.view.View

/** The views of the conversation list item (a TextView). */
class ComponentChatListItemBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentChatListItemBinding()
    }
}
