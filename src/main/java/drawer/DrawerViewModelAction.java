/*
 * Serializable MNAction callback that, when run, calls the static
 * NavigationDrawerViewModel.onNavigationAction with the view model it was built with.
 * DrawerNavigationAction creates it with variant 0, 7 or 9 and places it inside a navigation
 * command, so it runs whenever that command's receiver calls runThrows.
 */
package drawer;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel;

import java.io.Serializable;

public final class DrawerViewModelAction implements MNAction, Serializable {
    /**
     * Only selects a switch case; no case changes the outcome, so any int is accepted.
     */
    public final int variant;
    /**
     * Held for as long as the action lives, including inside any navigation command carrying it.
     */
    public final NavigationDrawerViewModel viewModel;

    public DrawerViewModelAction(NavigationDrawerViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final void runThrows() {
        // Every variant runs the same view model callback
        switch (this.variant) {
            case 0:
                NavigationDrawerViewModel.onNavigationAction(this.viewModel);
                return;
            case 1:
                NavigationDrawerViewModel.onNavigationAction(this.viewModel);
                return;
            case 2:
                NavigationDrawerViewModel.onNavigationAction(this.viewModel);
                return;
            case 3:
                NavigationDrawerViewModel.onNavigationAction(this.viewModel);
                return;
            case 4:
                NavigationDrawerViewModel.onNavigationAction(this.viewModel);
                return;
            case 5:
                NavigationDrawerViewModel.onNavigationAction(this.viewModel);
                return;
            case 6:
                NavigationDrawerViewModel.onNavigationAction(this.viewModel);
                return;
            case 7:
                NavigationDrawerViewModel.onNavigationAction(this.viewModel);
                return;
            case 8:
                NavigationDrawerViewModel.onNavigationAction(this.viewModel);
                return;
            case 9:
                NavigationDrawerViewModel.onNavigationAction(this.viewModel);
                return;
            case 10:
                NavigationDrawerViewModel.onNavigationAction(this.viewModel);
                return;
            case 11:
                NavigationDrawerViewModel.onNavigationAction(this.viewModel);
                return;
            // Catches variants below 0 or above 11, e.g. -1, so runThrows never returns without
            // calling the view model.
            default:
                NavigationDrawerViewModel.onNavigationAction(this.viewModel);
                return;
        }
    }
}
