package app.dispatch

import app.actions.DialogActionConsumer
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.utils.sendNavigationCommand

/**
 * Navigates to the space whose subscription has expired.
 */
class ExpiredPopupNavigateToSpace(
    val popup: ExpiredSubscriptionPopup,
) {
    suspend operator fun invoke() {
        // Only the space id is sent. DialogActionConsumer(6) is passed as onComplete, so it runs
        // when navigation finishes.
        sendNavigationCommand(NavigateToSpace(popup.space.id, onComplete = DialogActionConsumer(6)))
    }
}
