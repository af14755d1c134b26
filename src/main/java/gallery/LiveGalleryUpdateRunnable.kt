package gallery

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Kind 16: the account form's button was tapped: it turns busy and onboarding goes on to its next screen. */
class LiveGalleryUpdateRunnable(
    private val model: ExternalAccountManagementFragmentModel,
    private val button: ButtonModel,
    private val kind: Int,
    handler: SubscriptionHandler,
) : Runnable {
    override fun run() {
        when (kind) {
            16 -> {
                button.markBusy(true)
                model.strategy.goForward()
            }
        }
    }
}
