package com.syrino.android.features.drawer.pages

import actions.ScreenFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.handlers2.NetworkCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.NetworkImpl
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.ui.fragments.MBFragment
import drawer.DrawerActions
import drawer.DrawerComposeLambda
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/** The main activity's navigation drawer, drawn for the current network. */
class NavigationDrawerFragment : MBFragment() {

    // The activity's, so the Compose main screen's home navigation page draws the same drawer.
    private val viewModel: NavigationDrawerViewModel by activityViewModels { ScreenFactory(5)() as NavigationDrawerViewModel.Factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        load(viewModel, 1)
        // What the drawer asks for: this drawer closes; the Compose main screen, while it is the main screen, collects the rest itself.
        lifecycleScope.launch {
            viewModel.sideEffect.filterNotNull().collect { effect ->
                if (effect is SideEffect.CloseTheDrawer) MBApplication.getMainActivity().closeDrawer()
                if (effect is SideEffect.ShowNetworkSwitcher && MBApplication.getMainActivity().mainScreen !is MainFragment) MBApplication.getMainActivity().showNetworkSwitcher()
                if (effect is SideEffect.ShowNetworkDetailsDialog && MBApplication.getMainActivity().mainScreen !is MainFragment) AboutNetworkFragment.create(false, false).show()
                if (effect is SideEffect.GoLiveNetwork && MBApplication.getMainActivity().mainScreen !is MainFragment) LiveBroadcastActivity.startForCaster(Network.current())
                if (MBApplication.getMainActivity().mainScreen !is MainFragment) effect.onComplete()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent { DrawerComposeLambda(this@NavigationDrawerFragment, 1).invoke(currentComposer, 0) }
        }

    companion object {
        /** Action [action] (1 at the start, 10 after a network switch) loads the drawer's space collections and indicators, once the current network's navigation menu (its collections) is in; the member's networks are counted. */
        @JvmStatic
        fun load(viewModel: NavigationDrawerViewModel, action: Int) {
            val network = Network.current() as NetworkImpl
            val load = MNAction { DrawerActions(viewModel, action).invoke() }
            NetworkPresenter.getNavigationMenu(viewModel, network.id, NetworkCallback(network, load, 1), MNConsumer { load.run() })
            NetworkPresenter.getNetworks(viewModel, MNConsumer { NavigationDrawerViewModel.applyNetworkCount(viewModel, it.size) }, null)
        }

        /** The drawer's view model, for its compose lambdas. */
        @JvmStatic
        @JvmName("_access\$getViewModel")
        fun accessViewModel(fragment: NavigationDrawerFragment): NavigationDrawerViewModel = fragment.viewModel
    }
}
