/*
 * Shows an on/off setting row and keeps a SettingsSwitchModel and its switch view in step. The
 * model holds the title, the state and the toggle handler. onInitializeLayout wires the switch
 * listener once, and onPopulateView copies the model into the views each time it runs. A flip by
 * the user updates the model before its handler sees it.
 */
package com.syrino.android.features.settings.components

import android.view.View
import app.images.DeferredValue
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentSettingsSwitchBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SettingsSwitchModel(var title: CharSequence? = null) : BaseComponentModel<SettingsSwitchModel>() {
    var toggled = false
    var onToggleHandler: MNConsumer<in SettingsSwitchModel>? = null

    fun setToggled(toggled: Boolean) = apply { this.toggled = toggled }
    fun setOnToggleHandler(handler: MNConsumer<in SettingsSwitchModel>?) = apply { onToggleHandler = handler }
}

/** A setting that is on or off; flipping it sets the model and tells its toggle handler. */
class SettingsSwitchComponent(model: SettingsSwitchModel) : BaseComponent<SettingsSwitchComponent, SettingsSwitchModel>(model) {
    private val binding by AutoComponentViewBinding(this) { DeferredValue(this, 2)() as ComponentSettingsSwitchBinding }

    override val layoutResource = R.layout.component_settings_switch

    override fun onInitializeLayout(view: View) {
        // The comparison stops echoes: when onPopulateView sets isChecked from model.toggled, the
        // listener sees checked equal to toggled, so no handler runs.
        binding.switchView.setOnCheckedChangeListener { _, checked ->
            if (checked != model.toggled) model.setToggled(checked).onToggleHandler?.accept(model)
        }
    }

    override fun onPopulateView() {
        binding.titleTextView.text = model.title
        binding.switchView.isChecked = model.toggled
        // A busy model also disables the switch; enabled but busy still gives a disabled switch.
        binding.switchView.isEnabled = model.isEnabled && !model.isBusy
    }
}
