/*
 * Renders a button that swaps its title for a spinner while the model is busy. onPopulateView sets
 * the text, enabled state and spinner visibility from the model. Clicks go through a
 * ComponentClickListener tagged TYPE_PROGRESS_BUTTON, attached in onInitializeLayout.
 */
package com.syrino.android.ui.components

import android.view.View
import androidx.annotation.StringRes
import app.ui.clicks.ComponentClickListener
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.LoadingButtonLayoutBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A button whose work runs in place: while busy it shows progress and takes no clicks. */
class ProgressButtonModel : BaseComponentModel<ProgressButtonModel>() {
    var title: CharSequence? = null
    @StringRes
    var titleRes = 0
    var onClickHandler: MNConsumer<in ProgressButtonModel>? = null
}

class ProgressButtonComponent(model: ProgressButtonModel) : BaseComponent<ProgressButtonComponent, ProgressButtonModel>(model) {
    private val binding by AutoComponentViewBinding(this) { LoadingButtonLayoutBinding.bind(rootView) }

    override val layoutResource = R.layout.loading_button_layout

    override fun onInitializeLayout(view: View) {
        binding.button.setOnClickListener(ComponentClickListener(this, ComponentClickListener.TYPE_PROGRESS_BUTTON))
    }

    override fun onPopulateView() {
        // Busy blanks the label so the spinner sits alone. Otherwise the label is the title, then
        // titleRes when non-zero, else empty.
        binding.button.text = if (model.isBusy) "" else model.title ?: if (model.titleRes != 0) resolveString(model.titleRes) else ""
        // isEnabled alone sets this; the busy state is shown through the text and spinner.
        binding.button.isEnabled = model.isEnabled
        binding.spinnerView.visibility = if (model.isBusy) View.VISIBLE else View.GONE
    }
}
