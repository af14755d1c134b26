/*
 * Shows a settings label and its value from the bound component_settings_label layout, colouring
 * the value by its optional Style.
 */
package com.syrino.android.features.settings.components

import app.images.DeferredValue
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSettingsLabelBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A label and its value; a style colours the value. */
class SettingsLabelModel(var label: CharSequence, var value: CharSequence, var style: SettingsLabelComponent.Style? = null) :
    BaseComponentModel<SettingsLabelModel>()

class SettingsLabelComponent(model: SettingsLabelModel) : BaseComponent<SettingsLabelComponent, SettingsLabelModel>(model) {
    /**
     * Each style names the colour resource used for the value text.
     */
    enum class Style(val colorRes: Int) {
        SUCCESS(R.color.settings_label_success),
        CAUTION(R.color.settings_label_caution),
        WARNING(R.color.settings_label_warning),
    }

    /**
     * The as cast must match the layout's binding type, or it throws ClassCastException.
     */
    private val binding by AutoComponentViewBinding(this) { DeferredValue(this, 0)() as ComponentSettingsLabelBinding }

    override val layoutResource = R.layout.component_settings_label

    override fun onPopulateView() {
        binding.labelTextView.text = model.label
        binding.valueTextView.text = model.value
        // A null style falls back to settings_section_text_color_dark; CAUTION, for example, uses
        // settings_label_caution.
        binding.valueTextView.setTextColor(context.getColor(model.style?.colorRes ?: R.color.settings_section_text_color_dark))
    }
}
