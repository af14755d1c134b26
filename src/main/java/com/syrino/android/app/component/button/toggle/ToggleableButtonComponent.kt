/*
 * The model holds an on/off flag and a listener. The component builds a plain ToggleButton in code
 * and, on each populate, copies isToggled and isEnabled onto it. signalToggle flips the flag,
 * tells the listener and then marks the model dirty, which is what lets the view be redrawn.
 */
package com.syrino.android.app.component.button.toggle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ToggleButton
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An on/off button; [signalToggle] flips it and tells [onToggle]. */
class ToggleableButtonModel : BaseComponentModel<ToggleableButtonModel>() {
    var isToggled = false
    var onToggle: ((Boolean) -> Unit)? = null

    fun signalToggle() {
        isToggled = !isToggled
        // The listener gets the new value; it runs before markDirty, so it sees the new state
        // before any redraw.
        onToggle?.invoke(isToggled)
        markDirty()
    }
}

class ToggleableButtonComponent(val buttonModel: ToggleableButtonModel) : BaseComponent<ToggleableButtonComponent, ToggleableButtonModel>(buttonModel) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = ToggleButton(inflater.context)

    /**
     * The view only mirrors the model here; the checked state shown is always model.isToggled.
     */
    override fun onPopulateView() {
        (rootView as ToggleButton).isChecked = buttonModel.isToggled
        rootView.isEnabled = buttonModel.isEnabled
    }
}
