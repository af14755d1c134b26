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
        // Only the space id is sent. DialogActionConsumer(6) is passed as onError, so it shows
        // the error if navigation fails.
        sendNavigationCommand(NavigateToSpace(popup.space.id, onError = DialogActionConsumer(6)))
    }
}
