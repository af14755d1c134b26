package com.syrino.android.features.drawer.pages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.NavigationBus
import com.syrino.android.app.navigation.commands.NavigationCommand
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The navigation drawer's state for the current network, the side effect it asks its host for (one at a time), and
 * the navigation its items send on [navigationBus].
 */
class NavigationDrawerViewModel(
    private val network: () -> Network,
    private val navigationBus: NavigationBus,
) : ViewModel() {

    val drawerState: NavigationDrawerState get() = NavigationDrawerState(network())

    val sideEffect = MutableStateFlow<SideEffect?>(null)

    fun navigate(command: NavigationCommand) {
        viewModelScope.launch { navigationBus.send(command) }
    }

    class Factory(
            private val network: () -> Network,
        private val navigationBus: NavigationBus,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = NavigationDrawerViewModel(network, navigationBus) as T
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
    }
}
