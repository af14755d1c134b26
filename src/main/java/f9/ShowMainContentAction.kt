/*
 * Asks the fragment's view model to show main content; SideEffectCollector launches it when
 * closing the drawer.
 */
package f9

import com.syrino.android.app.navigation.bottom.MainFragment

class ShowMainContentAction(private val fragment: MainFragment) {

    suspend operator fun invoke() {
        fragment.viewModel.showMainContent()
    }
}
