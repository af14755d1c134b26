package app.handlers

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import java.io.Serializable

/**
 * The end of onboarding started from [popup]'s button: the button turns idle, and a bought plan closes the popup.
 * [kind]: the caller's case.
 */
class OnboardingCallback(private val model: ButtonGutterModel, private val popup: ProductListPopup, private val kind: Int) :
    MNBiConsumer<InternalOnboardingResultStatus, Any?>, Serializable {
    override fun accept(status: InternalOnboardingResultStatus, result: Any?) {
        model.markIdle()
        // The bundle's popup showing now (made again by a turn too) closes (one closed meanwhile, nothing); its plan screen then showing offers the bundle no more.
        if (status == InternalOnboardingResultStatus.PLAN_PURCHASED) {
            if ((FragmentNavigator.shownFragment() as? ProductListPopup)?.bundle?.id == popup.bundle.id) FragmentNavigator.handleBackPressed()
            (FragmentNavigator.shownFragment() as? InternalPlanAboutFragment)?.takeIf { it.bundle.id == popup.bundle.id }?.markPurchased()
        }
    }
}
