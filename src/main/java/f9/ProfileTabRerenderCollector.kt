/*
 * Triggers a rerender of the view model's profile tab; the received integer is never read.
 */
package f9

import com.syrino.android.app.navigation.bottom.MainFragment

class ProfileTabRerenderCollector(private val fragment: MainFragment) {

    suspend operator fun invoke(value: Int) {
        fragment.viewModel.profileTab.rerenderView()
    }
}
