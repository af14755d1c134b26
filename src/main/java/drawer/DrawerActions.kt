/*
 * Runs one view-model action for each integer code: loading drawer data in the view-model scope,
 * pushing side effects that close the drawer or go to the live network, navigating to settings, or
 * clearing the current side effect. Several side effects carry a further DrawerActions or
 * DrawerViewModelAction, so one code leads to another when that callback fires.
 */
package drawer

import promocard.ProfileErrorAction

import com.syrino.android.app.navigation.commands.NavigateToNetworkSettings
import com.syrino.android.app.navigation.commands.NavigateToPersonalSettings
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.drawer.pages.SideEffect

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Drawer callbacks; [action] selects which one [invoke] runs. */
class DrawerActions(val viewModel: NavigationDrawerViewModel, val action: Int) : () -> Unit {
    override fun invoke() {
        when (action) {
            // The load is launched in viewModelScope, so it is cancelled when the view model is
            // cleared. Code 10 does the same.
            1 -> viewModel.viewModelScope.launch(block = DrawerDataLoader(viewModel))
            3 -> {
                // The dialog's callback is code 13, which clears the side effect. The close-drawer
                // effect wraps the dialog through ProfileErrorAction.
                val dialog = SideEffect.ShowNetworkDetailsDialog(DrawerActions(viewModel, 13))
                viewModel.sideEffect.update {
                    SideEffect.CloseTheDrawer(ProfileErrorAction(dialog, viewModel, 21))
                }
            }
            5 -> viewModel.navigate(NavigateToNetworkSettings(DrawerViewModelAction(viewModel, 4)))
            6 -> viewModel.navigate(NavigateToPersonalSettings(DrawerViewModelAction(viewModel, 12)))
            7 -> viewModel.sideEffect.update { SideEffect.GoLiveNetwork(DrawerActions(viewModel, 11)) }
            10 -> viewModel.viewModelScope.launch(block = DrawerDataLoader(viewModel))
            12 -> viewModel.sideEffect.value = null
            13 -> viewModel.sideEffect.update { null }
            else -> NavigationDrawerViewModel.handleDrawerAction(viewModel)
        }
    }
}
