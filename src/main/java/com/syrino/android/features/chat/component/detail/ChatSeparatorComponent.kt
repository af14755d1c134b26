/*
 * Draws a single line of centered text between a conversation's messages; the label is fixed when
 * the model is made.
 */
package com.syrino.android.features.chat.component.detail

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A line between a conversation's messages, such as the day they were sent. */
class ChatSeparatorModel(val label: String) : BaseComponentModel<ChatSeparatorModel>()

class ChatSeparatorComponent(model: ChatSeparatorModel) : BaseComponent<ChatSeparatorComponent, ChatSeparatorModel>(model) {
    /**
     * No layout resource; the view is built in onCreateView.
     */
    override val layoutResource = 0

    /**
     * Centering is set once, at creation; onPopulateView only sets the text.
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        TextView(inflater.context).apply { gravity = Gravity.CENTER }

    override fun onPopulateView() {
        (rootView as TextView).text = model.label
    }
}
