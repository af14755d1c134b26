/*
 * Binds a SwitchModel to a title and a switch. onPopulateView pushes the title, checked state and
 * enablement into the views. The checked-change listener writes the user's flips back to the model
 * and calls onToggleHandler. Title taps go through a ComponentClickListener tagged TYPE_SWITCH,
 * and signalTitleClick calls onTitleClickHandler.
 */
package com.syrino.android.ui.components

import android.view.View
import app.ui.clicks.ComponentClickListener
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentSwitchBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SwitchModel : BaseComponentModel<SwitchModel>() {
    var title: CharSequence? = null
    var isToggled = false
    var onToggleHandler: MNConsumer<in SwitchModel>? = null
    var onTitleClickHandler: MNConsumer<in SwitchModel>? = null

    fun setTitle(text: CharSequence?) = apply { title = text }
    fun setToggled(toggled: Boolean) = apply { isToggled = toggled }
    fun setOnToggleHandler(handler: MNConsumer<in SwitchModel>?) = apply { onToggleHandler = handler }
    fun signalTitleClick() = onTitleClickHandler?.accept(this)
}

/** A title and a switch; flipping the switch sets the model and tells its toggle handler. */
class SwitchComponent(model: SwitchModel) : BaseComponent<SwitchComponent, SwitchModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentSwitchBinding.bind(rootView) }

    override val layoutResource = R.layout.component_switch

    override fun onInitializeLayout(view: View) {
        binding.titleTextView.setOnClickListener(ComponentClickListener(this, ComponentClickListener.TYPE_SWITCH))
        binding.switchView.setOnCheckedChangeListener { _, checked ->
            if (checked != model.isToggled) model.setToggled(checked).onToggleHandler?.accept(model)
        }
    }

    override fun onPopulateView() {
        binding.titleTextView.text = model.title
        binding.switchView.isChecked = model.isToggled
        // Busy also disables the switch, so it can't be flipped while work runs.
        binding.switchView.isEnabled = model.isEnabled && !model.isBusy
    }
}
