/*
 * Builds the click action that sends the drawer's view model to a collection. Each invoke creates
 * a fresh DrawerViewModelAction for the same view model and wraps it, with the stored id, in a
 * NavigateToSolmeBexCollection command that the view model's navigate receives. All fields are
 * final and nothing is kept between calls, so one instance can be invoked repeatedly.
 */
package drawer;

import com.syrino.android.app.analytics.ObjectType;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection;
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click handler that opens the flex space collection for solmeBexId. All three variants navigate
 * the same way. They differ only in the callback variant passed along: 9 for variant 0, 0 for
 * variant 1, and 7 for any other value.
 */
public final class DrawerNavigationAction implements Function0 {
    public final int variant;
    public final NavigationDrawerViewModel viewModel;
    /**
     * Passed unchanged into every command; no range check is done here.
     */
    public final long solmeBexId;

    public DrawerNavigationAction(NavigationDrawerViewModel viewModel, long solmeBexId, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.solmeBexId = solmeBexId;
    }

    @Override
    public final Object invoke() {
        Unit unit;
        NavigationDrawerViewModel navigationDrawerViewModel;
        // Example: variant 5 fails both the 0 and the 1 test and lands in the first branch;
        // negative values do too.
        if (this.variant != 0) {
            if (this.variant != 1) {
                navigationDrawerViewModel = this.viewModel;
                MNAction drawerViewModelAction = new DrawerViewModelAction(this.viewModel, 7);
                // The callback travels inside the command rather than being run here; this method
                // never calls it itself.
                navigationDrawerViewModel.navigate(new NavigateToSolmeBexCollection(this.solmeBexId, drawerViewModelAction));
                ObjectType type = ObjectType.MEMBER_FUNNEL;
                unit = Unit.INSTANCE;
            } else {
                navigationDrawerViewModel = this.viewModel;
                MNAction drawerViewModelAction2 = new DrawerViewModelAction(this.viewModel, 0);
                navigationDrawerViewModel.navigate(new NavigateToSolmeBexCollection(this.solmeBexId, drawerViewModelAction2));
                ObjectType type = ObjectType.MEMBER_FUNNEL;
                unit = Unit.INSTANCE;
            }
        } else {
            navigationDrawerViewModel = this.viewModel;
            MNAction drawerViewModelAction3 = new DrawerViewModelAction(this.viewModel, 9);
            navigationDrawerViewModel.navigate(new NavigateToSolmeBexCollection(this.solmeBexId, drawerViewModelAction3));
            ObjectType type = ObjectType.MEMBER_FUNNEL;
            unit = Unit.INSTANCE;
        }
        return unit;
    }
}
