/*
 * Lists the signed-in member's networks once they load. On success, one row is added per network,
 * built from its name and id. A final add-a-network row follows, whose click goes to
 * CallbackDispatcher with this fragment and 21. On failure, an error dialog shows and no rows are
 * added.
 */
package com.syrino.android.features.onboarding.external.screens

import androidx.fragment.app.viewModels
import app.callbacks2.CallbackDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalAddANetworkComponent
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalAddANetworkModel
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNavigateToNetworkListItem
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNetworkListItemComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** The signed-in member's networks, a tapped one opening (ClickDispatcher 2); the last row, adding a network, starts the app again (CallbackDispatcher 21). */
class ExternalSignBackInFragment : FullComponentFragment() {
    val viewModel: BaseExternalOnboardingComponentFragmentModel by viewModels()

    /**
     * Rows are added only when the request returns, so the body is empty until then. With zero
     * networks, only the add-a-network row appears.
     */
    override fun onSetupComponents() = NetworkPresenter.getNetworks(this, MNConsumer { networks ->
        networks.forEach { addBodyComponent(ExternalNetworkListItemComponent(ExternalNavigateToNetworkListItem(it.name, it.id))) }
        // Added after the loop, so this row always comes after every network row.
        addBodyComponent(ExternalAddANetworkComponent(ExternalAddANetworkModel().apply { clickHandler = MNConsumer(CallbackDispatcher(this@ExternalSignBackInFragment, 21)::accept) }))
    }, MNConsumer { DialogUtil.showError(it) })
}
