/*
 * Shows a placeholder row with a message and a dismiss button. onPopulateView resolves the model's
 * MNString against the context, and attaches a ComponentClickListener tagged TYPE_UNIMPLEMENTED to
 * the dismiss button. signalDismissClick runs onDismissClicked when one is set.
 */
package com.syrino.android.ui.components

import app.ui.clicks.ComponentClickListener
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentUnimplementedBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class UnimplementedModel : BaseComponentModel<UnimplementedModel>() {
    /**
     * Defaults to MNString.EMPTY, so message is never null.
     */
    var message: MNString = MNString.EMPTY
    /** Run when the row's dismiss button is tapped. */
    var onDismissClicked: MNAction? = null

    fun signalDismissClick() = onDismissClicked?.run()
}

/** A row for content the app can't show yet: its message and a dismiss button. */
class UnimplementedComponent(model: UnimplementedModel) : BaseComponent<UnimplementedComponent, UnimplementedModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentUnimplementedBinding.bind(rootView) }

    override val layoutResource = R.layout.component_unimplemented

    override fun onPopulateView() {
        binding.messageTextView.text = model.message.get(context)
        // Attached on each populate rather than in onInitializeLayout, so each populate replaces
        // the previous listener.
        binding.dismissButton.setOnClickListener(ComponentClickListener(this, ComponentClickListener.TYPE_UNIMPLEMENTED))
    }
}
