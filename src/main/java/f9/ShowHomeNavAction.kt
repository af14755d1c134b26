/*
 * Asks the fragment's view model to show home navigation through a suspending entry point.
 */
package f9

import com.syrino.android.app.navigation.bottom.MainFragment

class ShowHomeNavAction(private val fragment: MainFragment) {

    suspend operator fun invoke() {
        fragment.viewModel.showHomeNav()
    }
}
