package com.syrino.android.features.onboarding.external.screens.selectnetwork

import android.view.View
import android.widget.TextView
import app.navigation.ClickDispatcher
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A saved network in the network list: its name, and the id a tap switches to (none: the tap only logs). */
class ExternalNavigateToNetworkListItem(var name: String, var networkId: Long?) :
    BaseComponentModel<ExternalNavigateToNetworkListItem>()

/** A row of the network list, showing the network's name; a tap opens the network (ClickDispatcher 2). */
class ExternalNetworkListItemComponent(model: ExternalNavigateToNetworkListItem) :
    BaseComponent<ExternalNetworkListItemComponent, ExternalNavigateToNetworkListItem>(model) {
    override val layoutResource = R.layout.component_network_list_item

    override fun onInitializeLayout(view: View) = view.setOnClickListener(ClickDispatcher(this, 2))

    override fun onPopulateView() {
        rootView.findViewById<TextView>(R.id.network_name_text_view).text = model.name
    }
}
