/*
 * The model carries a click handler. The component inflates its layout through a view binding and
 * wires the button's click to that handler, but only while the model is enabled.
 */
package com.syrino.android.app.component.floatingactionbutton

import android.view.View
import app.bindings.ViewBindingFactory
import com.syrino.android.R
import com.syrino.android.databinding.ComponentFloatingActionButtonBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class FloatingActionButtonModel : BaseComponentModel<FloatingActionButtonModel>() {
    /** Gets this model on each click (the screen's create button opens the creation sheet). */
    var onClickHandler: ((FloatingActionButtonModel) -> Any?)? = null
}

/** A round floating button with a plus. */
class FloatingActionButtonComponent(model: FloatingActionButtonModel) : BaseComponent<FloatingActionButtonComponent, FloatingActionButtonModel>(model) {
    /**
     * The binding is delegated to AutoComponentViewBinding and built by the factory, cast to this
     * layout's binding type.
     */
    private val binding by AutoComponentViewBinding(this) { ViewBindingFactory(this, 9)() as ComponentFloatingActionButtonBinding }

    override val layoutResource = R.layout.component_floating_action_button

    override fun onInitializeLayout(view: View) {
        // When the model is disabled, the click is swallowed and the handler is not called.
        // Whatever the handler returns is ignored.
        binding.floatingActionButton.setOnClickListener { if (model.isEnabled) model.onClickHandler?.invoke(model) }
    }
}
