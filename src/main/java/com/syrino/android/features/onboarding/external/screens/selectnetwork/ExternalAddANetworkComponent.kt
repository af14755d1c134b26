/*
 * Defines the model and view of the network list's row that adds a network. The component reuses
 * the layout of ordinary network rows, puts a fixed string in its name text when the layout is
 * initialised, and forwards a tap anywhere on the row to the model's handler.
 */
package com.syrino.android.features.onboarding.external.screens.selectnetwork

import android.view.View
import app.images.DeferredValue
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentNetworkListItemBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The network list's last row, to add another network; [clickHandler] is told of a tap. */
class ExternalAddANetworkModel : BaseComponentModel<ExternalAddANetworkModel>() {
    var clickHandler: MNConsumer<ExternalAddANetworkModel>? = null
}

/** The "add a network" row of the network list. */
class ExternalAddANetworkComponent(model: ExternalAddANetworkModel) :
    BaseComponent<ExternalAddANetworkComponent, ExternalAddANetworkModel>(model) {
    /**
     * The binding comes from DeferredValue 23, cast to the row layout's binding type.
     */
    private val binding by AutoComponentViewBinding(this) { DeferredValue(this, 23)() as ComponentNetworkListItemBinding }

    override val layoutResource = R.layout.component_network_list_item

    override fun onInitializeLayout(view: View) {
        binding.networkNameTextView.setText(R.string.add_a_network)
        // With no handler set, a tap does nothing.
        view.setOnClickListener { model.clickHandler?.accept(model) }
    }
}
