/*
 * Keeps the title and message text views of a chat toast, found under the bound view.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_chat_toast.xml. */
class ComponentChatToastBinding private constructor(val chatToastTitle: TextView, val chatToastMessage: TextView) {
    companion object {
        /**
         * Arguments go by position, so the title lookup must come before the message lookup.
         */
        @JvmStatic
        fun bind(view: View) = ComponentChatToastBinding(
            ViewCompat.requireViewById(view, R.id.chat_toast_title), ViewCompat.requireViewById(view, R.id.chat_toast_message))
    }
}
