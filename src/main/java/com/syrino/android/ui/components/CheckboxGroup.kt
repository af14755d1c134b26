package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Check boxes that choose together: with [selectionMode] 0 one at most is checked (checking one
 * clears the rest), with 1 each flips on its own. After each toggle the handler gets the group and
 * the check box.
 */
class CheckboxGroup(components: List<BaseComponent<*, *>>) {
    val checkboxes = components.map { it as CheckBoxComponent }
    @set:JvmName("assignSelectionMode")
    var selectionMode = 0
    private var toggleHandler: MNBiConsumer<in CheckboxGroup, in CheckBoxComponent>? = null

    val size get() = checkboxes.size
    val selectedCheckbox get() = checkboxes.first { it.model.isChecked }

    init {
        for (checkbox in checkboxes) checkbox.model.onToggleHandler = MNConsumer { onToggled(checkbox) }
    }

    fun setSelectionMode(mode: Int) { selectionMode = mode }

    fun setToggleHandler(handler: MNBiConsumer<in CheckboxGroup, in CheckBoxComponent>?) { toggleHandler = handler }

    fun hasSelection() = checkboxes.any { it.model.isChecked }

    /** As a tap on the check box at [index]. */
    fun toggleIndex(index: Int) {
        val checkbox = checkboxes[index]
        checkbox.model.toggleChecked(selectionMode == 0 || !checkbox.model.isChecked)
        onToggled(checkbox)
    }

    private fun onToggled(checkbox: CheckBoxComponent) {
        if (selectionMode == 0 && checkbox.model.isChecked)
            checkboxes.filter { it !== checkbox && it.model.isChecked }.forEach { it.model.toggleChecked(false) }
        toggleHandler?.accept(this, checkbox)
    }
}
