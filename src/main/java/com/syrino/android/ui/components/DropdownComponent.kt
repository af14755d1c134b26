/*
 * A Spinner built in code whose adapter lists the model's items and whose selection mirrors
 * model.selectedItem. Populating installs a fresh ArrayAdapter and selects selectedItem's index,
 * and the listener set during layout setup writes a new pick back to the model and then calls
 * onItemSelected.
 */
package com.syrino.android.ui.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import app.velnetor.ComponentLazyDispatcher
import com.syrino.android.databinding.ComponentDropdownBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A drop-down list of its model's items; a pick becomes the model's selected item. */
class DropdownComponent(model: DropdownModel) : BaseComponent<DropdownComponent, DropdownModel>(model) {
    /**
     * The value ComponentLazyDispatcher(this, 4) gives is cast to the dropdown binding, whose root
     * is used as the Spinner.
     */
    private val binding by AutoComponentViewBinding(this) { ComponentLazyDispatcher(this, 4)() as ComponentDropdownBinding }

    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = Spinner(inflater.context)

    override fun onInitializeLayout(view: View) {
        binding.root.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A reported selection equal to selectedItem, such as the one populate set, is
                // dropped; if selectedItem was not among the items, index 0 was selected, and a
                // report of it makes items[0] the selection with a handler call.
                if (model.items[position] == model.selectedItem) return
                model.selectedItem = model.items[position]
                model.onItemSelected?.accept(model)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    override fun onPopulateView() {
        binding.root.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, model.items)
        // indexOf gives -1 for a missing item and coerceAtLeast turns it into 0, so items [a, b]
        // with selectedItem null selects a.
        binding.root.setSelection(model.items.indexOf(model.selectedItem).coerceAtLeast(0))
    }
}
