package com.syrino.android.features.content.shared

import android.view.View
import androidx.core.widget.doAfterTextChanged
import com.syrino.android.R
import com.syrino.android.databinding.ComponentComposerBarBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** What is typed in the bar. */
class ComposerBarModel : BaseComponentModel<ComposerBarModel>() {
    var inputText = ""
}

/** A text field with a send button; the button is enabled while the text isn't blank and the bar is neither busy nor disabled. */
class ComposerBarComponent(model: ComposerBarModel) : BaseComponent<ComposerBarComponent, ComposerBarModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentComposerBarBinding.bind(rootView) }

    override val layoutResource = R.layout.component_composer_bar

    override fun onInitializeLayout(view: View) {
        binding.composerInput.doAfterTextChanged {
            model.inputText = it?.toString() ?: ""
            showSendState()
        }
    }

    override fun onPopulateView() {
        if (binding.composerInput.text.toString() != model.inputText) binding.composerInput.setText(model.inputText)
        binding.composerInput.isEnabled = model.isEnabled
        showSendState()
    }

    private fun showSendState() {
        binding.composerSend.isEnabled = model.isEnabled && !model.isBusy && model.inputText.isNotBlank()
    }
}
