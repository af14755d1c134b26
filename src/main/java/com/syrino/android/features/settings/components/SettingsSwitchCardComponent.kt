/*
 * A settings row with a title, an optional description and a switch, whose model keeps the toggled
 * state and the handler told about user changes. Populating copies the model into the views; the
 * switch's listener writes changes back to the model before telling the handler.
 */
package com.syrino.android.features.settings.components

import android.view.View
import app.images.DeferredValue
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.databinding.ComponentSettingsSwitchCardBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SettingsSwitchCardModel(var title: CharSequence? = null, var description: CharSequence? = null) :
    BaseComponentModel<SettingsSwitchCardModel>() {
    var toggled = false
    /** Gets the model and its new state. */
    var onToggleHandler: MNBiConsumer<in SettingsSwitchCardModel, in Boolean>? = null

    fun setToggled(toggled: Boolean) = apply { this.toggled = toggled }
    fun setOnToggleHandler(handler: MNBiConsumer<in SettingsSwitchCardModel, in Boolean>?) = apply { onToggleHandler = handler }
}

/** A setting with a title, a description and a switch. */
class SettingsSwitchCardComponent(model: SettingsSwitchCardModel) :
    BaseComponent<SettingsSwitchCardComponent, SettingsSwitchCardModel>(model) {
    private val binding by AutoComponentViewBinding(this) { DeferredValue(this, 1)() as ComponentSettingsSwitchCardBinding }

    override val layoutResource = R.layout.component_settings_switch_card

    override fun onInitializeLayout(view: View) {
        // The model holds the setting: a view state restored on Back (the screen's switches share one id) must not flip it.
        binding.switchView.isSaveEnabled = false
        // Setting isChecked to model.toggled while populating matches the model, so the guard
        // keeps that from reaching the handler; the model is updated first, so the handler sees
        // the new state.
        binding.switchView.setOnCheckedChangeListener { _, checked ->
            if (checked != model.toggled) model.setToggled(checked).onToggleHandler?.accept(model, checked)
        }
    }

    override fun onPopulateView() {
        binding.titleTextView.text = model.title
        binding.descriptionTextView.text = model.description
        // A null or empty description hides its view entirely.
        binding.descriptionTextView.visibility = if (model.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.switchView.isChecked = model.toggled
        // The switch is disabled while the model is busy as well as when it is disabled.
        binding.switchView.isEnabled = model.isEnabled && !model.isBusy
    }
}
