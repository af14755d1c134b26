package app.dispatch

import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup

/**
 * Pops the navigation stack back to the network root.
 */
class ExpiredPopupPopToRoot(
    val popup: ExpiredSubscriptionPopup,
) {
    suspend operator fun invoke() {
        // Uses the navigation bus reached through the popup, not the global sendNavigationCommand,
        // and needs no space id.
        popup.navigationBus.send(PopToNetworkRoot())
    }
}
