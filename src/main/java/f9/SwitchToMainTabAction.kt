/*
 * Switches the fragment's view model to the main tab; ReturnToMainTabAction makes the same call.
 */
package f9

import com.syrino.android.app.navigation.bottom.MainFragment

class SwitchToMainTabAction(private val fragment: MainFragment) {

    suspend operator fun invoke() {
        fragment.viewModel.switchToMainTab()
    }
}
