/*
 * Leaving a space runs in two phases chosen by mode. Mode 0 marks the button busy and asks the
 * space view model to leave, passing a copy of this action with mode 1 and a BusyToggleCallback.
 * Mode 1 returns the button to idle and runs postLeaveNavigation on the screen shown at that
 * moment.
 */
package actions

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.fragments.BusyToggleCallback
import kotlinx.coroutines.launch
import java.io.Serializable

internal class LeaveSpaceAction(
    private val model: LegacyButtonModel,
    private val fragment: SpaceManagementFragment,
    private val mode: Int
): MNAction, Serializable {
    override fun runThrows() {
        if (mode == 0) {
            model.markBusy()
            fragment.spaceViewModel.leave(null, LeaveSpaceAction(model, fragment, mode = 1), BusyToggleCallback(model, 5))
        }
        else {
            model.markIdle()
            // The screen showing now navigates (made again by a turn too); one left meanwhile, nothing.
            if (!FragmentNavigator.isShowingFragment(SpaceManagementFragment::class.java)) return
            // The screen is looked up again instead of using the constructor's fragment, and the
            // isShowingFragment check above is what makes this cast hold.
            val fragment = FragmentNavigator.getCurrentFragment() as SpaceManagementFragment
            fragment.lifecycleScope.launch {
                postLeaveNavigation(fragment)
            }
        }
    }
}
