package com.syrino.android.features.ai.screens

import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString

/** Asks the AI chat for a list of items: the completion's fields and how many items; the items show one a line. */
class AiChatCompletionItemsFragment : AiChatCompletionFragment() {
    val itemCountInputModel = EditModel().apply { hintText = MNString.fromStringRes(R.string.ai_chat_item_count) }

    /** CallbackConsumer's last case (any past 28) asks for the items. */
    override val runKind = 29

    override fun addInputComponents() = addBodyComponent(EditComponent(itemCountInputModel))
}
