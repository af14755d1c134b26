/*
 * A check box or radio row driven by its model: the model holds the checked state and styling, and
 * the component copies them to the views on each populate. A tap on the row, ignored while the
 * model is disabled, works out the new state, applies it through toggleChecked and then calls
 * onToggleHandler. The model's setters return the model so they chain.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentCheckboxBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Of the setters, only toggleChecked also calls markDirty; the others change fields only.
 */
class CheckBoxModel : BaseComponentModel<CheckBoxModel>() {
    enum class Style { CHECK, RADIO }
    enum class ColorStyle { NETWORK, SPACE }
    enum class TextColorStyle(val colorRes: Int) { GREY_1(R.color.solid_grey_dark) }

    var text: CharSequence? = null
    var isChecked = false
        /**
         * The private setter means outside code changes the state only through setChecked or
         * toggleChecked.
         */
        private set
    var style = Style.CHECK
    var colorStyle = ColorStyle.NETWORK
    var textColorStyle: TextColorStyle? = null
    /** The text shows greyed out. */
    var isTextStyleDisabled = false
    var onToggleHandler: MNConsumer<in CheckBoxModel>? = null

    fun setText(text: String?) = apply { this.text = text }
    /**
     * With no argument this checks the box.
     */
    fun setChecked(checked: Boolean = true) = apply { isChecked = checked }
    /**
     * Returns whatever markDirty returns, after the state is set.
     */
    fun toggleChecked(checked: Boolean) = setChecked(checked).markDirty()
    fun setStyle(style: Style) = apply { this.style = style }
    fun setColorStyle(style: ColorStyle) = apply { colorStyle = style }
    fun setTextColorStyle(style: TextColorStyle?) = apply { textColorStyle = style }
    fun setTextStyleDisabled(disabled: Boolean) = apply { isTextStyleDisabled = disabled }
    fun setOnToggleHandler(handler: MNConsumer<in CheckBoxModel>?) = apply { onToggleHandler = handler }

    var onTooltipClickHandler: MNConsumer<in CheckBoxModel>? = null
    /**
     * Passes this model to the handler; with no handler set it does nothing.
     */
    fun signalTooltipClick() = onTooltipClickHandler?.accept(this)
}

/** A tap flips the check (a radio only turns on) and then tells the model's toggle handler. */
class CheckBoxComponent(model: CheckBoxModel) : BaseComponent<CheckBoxComponent, CheckBoxModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentCheckboxBinding.bind(rootView) }

    override val layoutResource = R.layout.component_checkbox

    override fun onInitializeLayout(view: View) {
        // The model holds the state (onPopulateView): a view state restored on Back (a screen's boxes share one id) must not change it.
        binding.checkbox.isSaveEnabled = false
        view.setOnClickListener {
            if (!model.isEnabled) return@setOnClickListener
            // The argument is the new state: a checked CHECK box gets !true, so false, and
            // unchecks; a RADIO gets true whatever its state, so tapping a checked radio keeps it
            // checked.
            model.toggleChecked(model.style == CheckBoxModel.Style.RADIO || !model.isChecked)
            // Runs after the change, so the handler sees the new isChecked.
            model.onToggleHandler?.accept(model)
        }
    }

    override fun onPopulateView() {
        binding.checkbox.isChecked = model.isChecked
        binding.checkbox.isEnabled = model.isEnabled
        binding.checkboxText.text = model.text
        // A colour is set only when textColorStyle is non-null; setting it back to null leaves the
        // last colour on the view.
        model.textColorStyle?.let { binding.checkboxText.setTextColor(context.getColor(it.colorRes)) }
        // Disabled text is drawn at 40 percent opacity, enabled text at full.
        binding.checkboxText.alpha = if (model.isTextStyleDisabled) 0.4f else 1f
    }

    /**
     * Gives code outside the component access to the model.
     */
    val checkBoxModel get() = model
}
