package actions

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.SettingsPlanToggleFragment
import java.io.Serializable

/**
 * A plan button on the plan screen: mode 0 buys [plan] of the screen's bundle again (resubscribe) and
 * refreshes the screen once bought; any other mode opens the confirmation for switching to [plan].
 */
class PlanSelectionHandler(val fragment: SettingsPlanFragment, val plan: PlanData, val mode: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(data: Any?) {
        when (mode) {
            // Not owned by the screen: the answer reaches the bundle's plan screen (under a popup too) or the one made again by a turn.
            0 -> InternalOnboarding.launchOnboarding(null, fragment.viewLifecycleOwner.lifecycleScope, fragment.bundle, plan) { status, _ ->
                val shown = fragment.takeIf { it.isAdded } ?: (FragmentNavigator.shownFragment() as? SettingsPlanFragment)?.takeIf { it.bundle.id == fragment.bundle.id }
                if (status == InternalOnboardingResultStatus.PLAN_PURCHASED && shown != null) {
                    shown.clearBodyComponents()
                    PlanSetupAction(shown, 0).run()
                }
            }
            else -> FragmentNavigator.showFragment(SettingsPlanToggleFragment.create(fragment.bundle))
        }
    }
}
