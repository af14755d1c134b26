package f9

import com.syrino.android.app.navigation.bottom.MainFragment

class CloseDrawerAction(private val fragment: MainFragment) {

    suspend operator fun invoke() {
        // The drawer is the main screen's home navigation page: closing it shows the main content.
        fragment.viewModel.showMainContent()
    }
}
