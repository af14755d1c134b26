/*
 * Switches the fragment's view model to the conversations tab through a suspending entry point.
 */
package f9

import com.syrino.android.app.navigation.bottom.MainFragment

class SwitchToConversationsTabAction(private val fragment: MainFragment) {

    suspend operator fun invoke() {
        fragment.viewModel.switchToConversationsTab()
    }
}
