/*
 * View-based pieces of the chat list. A conversation row shows its title with the unread count and
 * passes its conversation to a click handler. A fixed notice is shown in place of the composer.
 * Both build plain TextViews in code.
 */
package com.syrino.android.features.chat.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A conversation in the list; a tap hands it to [onClick]. */
class ConversationListItemModel(val conversation: ConversationData) : BaseComponentModel<ConversationListItemModel>() {
    /**
     * When null, taps on the row do nothing.
     */
    var onClick: MNConsumer<in ConversationData>? = null
}

class ConversationListItemComponent(model: ConversationListItemModel) : BaseComponent<ConversationListItemComponent, ConversationListItemModel>(model) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = TextView(inflater.context)

    override fun onInitializeLayout(view: View) {
        // The handler is read from the model at tap time, so it can be set after the view is made.
        view.setOnClickListener { model.onClick?.accept(model.conversation) }
    }

    override fun onPopulateView() {
        // The title gets the count only when it is above zero: title "Team" with 3 unread reads
        // "Team (3)", and with 0 it reads just "Team".
        val conversation = model.conversation
        (rootView as TextView).text = if (conversation.unreadCount > 0) "${conversation.title} (${conversation.unreadCount})" else conversation.title
    }
}

/**
 * Carries no state, since the notice text is fixed.
 */
class ComposerBarDisabledModel : BaseComponentModel<ComposerBarDisabledModel>()

/** In place of the composer where the member may not write: says so. */
class ComposerBarDisabledComponent(model: ComposerBarDisabledModel) : BaseComponent<ComposerBarDisabledComponent, ComposerBarDisabledModel>(model) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        TextView(inflater.context).apply { setText(R.string.chat_composer_disabled) }
}
