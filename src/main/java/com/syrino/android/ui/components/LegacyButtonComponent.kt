package com.syrino.android.ui.components

import android.graphics.Color
import android.view.View
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.LoadingButtonLayoutBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** While busy the button shows a spinner in place of its title and takes no clicks. */
class LegacyButtonModel : BaseComponentModel<LegacyButtonModel>() {
    @StringRes
    var titleRes = 0
    var title: CharSequence? = null
    /** A warning button is red; others take the theme's colour. */
    var isWarning = false
    var isTextOnly = false
    var onClickHandler: MNConsumer<in LegacyButtonModel>? = null

    fun setTitle(@StringRes res: Int) = apply { titleRes = res; title = null }
    fun setTitle(text: CharSequence) = apply { title = text }
    fun setOnClickHandler(handler: MNConsumer<in LegacyButtonModel>?) = apply { onClickHandler = handler }
}

class LegacyButtonComponent(model: LegacyButtonModel) : BaseComponent<LegacyButtonComponent, LegacyButtonModel>(model) {
    private val binding by AutoComponentViewBinding(this) { LoadingButtonLayoutBinding.bind(rootView) }

    override val layoutResource = R.layout.loading_button_layout

    override fun onInitializeLayout(view: View) {
        binding.button.setOnClickListener { if (!model.isBusy && model.isEnabled) model.onClickHandler?.accept(model) }
    }

    override fun onPopulateView() {
        val button = binding.button
        button.text = if (model.isBusy) "" else model.title ?: if (model.titleRes != 0) resolveString(model.titleRes) else ""
        button.isEnabled = model.isEnabled
        val color = if (model.isWarning) context.getColor(R.color.settings_label_warning) else context.getColor(R.color.mnPrimary)
        if (model.isTextOnly) {
            button.setBackgroundColor(Color.TRANSPARENT)
            button.setTextColor(context.getColor(R.color.settings_section_text_color_dark))
        } else {
            button.setBackgroundColor(color)
            button.setTextColor(Color.WHITE)
        }
        binding.spinnerView.visibility = if (model.isBusy) View.VISIBLE else View.GONE
    }
}
