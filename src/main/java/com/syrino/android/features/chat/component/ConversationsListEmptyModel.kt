package com.syrino.android.features.chat.component

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** What the conversation list shows when it has none: its button hands the click to [onClickHandler]. */
class ConversationsListEmptyModel : BaseComponentModel<ConversationsListEmptyModel>() {
    var onClickHandler: MNConsumer<in ConversationsListEmptyModel>? = null

    fun signalClick() = onClickHandler?.accept(this)
}
