/*
 * Loads the networks into a drill-down selection model, renders NetworkSearchScreen over it and
 * returns a tapped network to whoever opened the screen. The load runs when Body first enters
 * composition; picking writes a fragment result to the parent fragment manager, then goes back.
 */
package com.syrino.android.features.onboarding.external.screens.searchnetwork.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.fragments.compose.FullComposeFragment

/**
 * Finds one of the member's networks by what is typed; a tap hands its id back under the key
 * [FragmentNavigator.showFragmentForResult] gave and closes the screen.
 */
class ExternalNetworkSearchFragment : FullComposeFragment() {
    /**
     * Created with the fragment and filled by the load below; NetworkSearchScreen reads its items.
     */
    private val model = DrilldownSelectionModel()

    @Composable
    override fun Body() = Body(PaddingValues())

    @Composable
    fun Body(padding: PaddingValues) {
        LaunchedEffect(Unit) {
            // Each network becomes a RegularItem of its id and name; no error callback is given.
            NetworkPresenter.getNetworks(this@ExternalNetworkSearchFragment, MNConsumer { networks -> model.allItems = networks.map { DrilldownRendererData.RegularItem(it.id, it.name) } }, null)
        }
        Box(Modifier.padding(padding)) { NetworkSearchScreen(model, ::pick) }
    }

    private fun pick(network: DrilldownRendererData.RegularItem) {
        parentFragmentManager.setFragmentResult(getArgumentSafe(FragmentNavigator.RESULT_KEY, ""), bundleOf("networkId" to network.id))
        // Closes this screen the way Back would, after the result is set.
        FragmentNavigator.handleBackPressed()
    }
}
