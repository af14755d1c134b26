/*
 * Switches the fragment's view model to the main tab, making the same call as
 * SwitchToMainTabAction.
 */
package f9

import com.syrino.android.app.navigation.bottom.MainFragment

class ReturnToMainTabAction(private val fragment: MainFragment) {

    suspend operator fun invoke() {
        fragment.viewModel.switchToMainTab()
    }
}
