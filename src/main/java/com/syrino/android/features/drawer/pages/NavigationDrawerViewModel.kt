package com.syrino.android.features.drawer.pages

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.NavigationBus
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.indicators.data.IndicatorData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The navigation drawer's state for the current user and network, the space collections and indicators loaded for it,
 * the side effect it asks its host for (one at a time), and the navigation its items send on [navigationBus].
 */
class NavigationDrawerViewModel(
    val user: () -> User,
    private val network: () -> Network,
    val solmeBexRepository: SolmeBex.Companion,
    val indicatorRepository: IndicatorsRepository,
    private val navigationBus: NavigationBus,
) : ViewModel() {

    // Compose state, so the drawer drawn from drawerState redraws once the data is applied.
    private var spaceData by mutableStateOf<Pair<List<Network.SolmeBexCollection>, Map<Long, IndicatorData>>>(emptyList<Network.SolmeBexCollection>() to emptyMap())

    // How many networks the member belongs to (the network switcher's list).
    private var networkCount by mutableIntStateOf(0)

    val drawerState: NavigationDrawerState get() = spaceData.let { NavigationDrawerState(this, network(), it.first, it.second, networkCount) }

    val sideEffect = MutableStateFlow<SideEffect?>(null)

    fun navigate(command: NavigationCommand) {
        viewModelScope.launch { navigationBus.send(command) }
    }

    class Factory(
        private val user: () -> User = { User.current() },
        private val network: () -> Network = { Network.current() },
        private val solmeBexRepository: SolmeBex.Companion = SolmeBex,
        private val indicatorRepository: IndicatorsRepository = IndicatorsRepository,
        private val navigationBus: NavigationBus = MBApplication.navigationBus,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            NavigationDrawerViewModel(user, network, solmeBexRepository, indicatorRepository, navigationBus) as T
    }

    companion object {
        /** A drawer action done: the pending side effect is cleared. */
        @JvmStatic
        fun handleDrawerAction(viewModel: NavigationDrawerViewModel) {
            viewModel.sideEffect.value = null
        }

        /** A drawer item's screen shows: the drawer closes. */
        @JvmStatic
        fun onNavigationAction(viewModel: NavigationDrawerViewModel) {
            viewModel.sideEffect.value = SideEffect.CloseTheDrawer { handleDrawerAction(viewModel) }
        }

        /** The loaded space collections and the indicators by space id become the drawer's. */
        fun applySpaceData(viewModel: NavigationDrawerViewModel, collections: List<Network.SolmeBexCollection>, indicators: Map<Long, IndicatorData>) {
            viewModel.spaceData = collections to indicators
        }

        /** The member's networks are counted: more than one shows the drawer's switch-networks row. */
        fun applyNetworkCount(viewModel: NavigationDrawerViewModel, count: Int) {
            viewModel.networkCount = count
        }
    }
}
