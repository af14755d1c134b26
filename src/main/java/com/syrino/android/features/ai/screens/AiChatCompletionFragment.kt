package com.syrino.android.features.ai.screens

import androidx.lifecycle.lifecycleScope
import app.callbacks.CallbackConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlinx.coroutines.CoroutineScope

/** Asks the AI chat for a completion: a system prompt, the member's input and a token limit, then the answer. */
open class AiChatCompletionFragment : FullComponentFragment() {
    val systemPromptModel = EditModel().apply { hintText = MNString.fromStringRes(R.string.ai_chat_system_prompt) }
    val userInputModel = EditModel().apply { hintText = MNString.fromStringRes(R.string.ai_chat_user_input) }
    val tokenCountInputModel = EditModel().apply { hintText = MNString.fromStringRes(R.string.ai_chat_token_count) }
    val outputModel = TextModel()
    val runButton = ButtonComponent(ButtonModel().setButtonText(MNString.fromStringRes(R.string.ai_chat_run)))

    /** Where the completions run: the screen's view lifecycle. */
    val completionScope: CoroutineScope get() = viewLifecycleOwner.lifecycleScope

    override fun onSetupComponents() {
        addHeaderComponent(TitleComponent(TitleModel.createFor(this).setTitle(R.string.ai_chat_title)))
        addBodyComponent(EditComponent(systemPromptModel), EditComponent(userInputModel), EditComponent(tokenCountInputModel))
        addInputComponents()
        runButton.model.setOnClickHandler(MNAction { CallbackConsumer(this, runKind).accept(null) })
        addBodyComponent(runButton, TextComponent(outputModel))
    }

    /** The CallbackConsumer case the run button goes to: 28 asks for a completion. */
    protected open val runKind = 28

    /** The fields a kind of completion adds to the common ones. */
    protected open fun addInputComponents() {}

    /** Shows the AI's [answer]. */
    fun showOutput(answer: String) {
        outputModel.setText(answer).markDirty()
    }
}
