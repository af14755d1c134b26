/*
 * Runs one fixed, argument-free step chosen by kind, for use where an action object must be stored
 * or serialized. Many kinds do nothing. The rest go back in navigation, log, close the loading
 * dialog, clear search results, show the keyboard, open chat settings, or start an onboarding
 * strategy. Kind 13 picks the sign-up strategy from the current network's flags, and any kind
 * outside 0 to 28 starts internal onboarding.
 */
package app.actions4

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber
import java.io.Serializable

/**
 * Kind is fixed at construction, so each instance always runs the same branch.
 */
class ScreenActionRunner(@JvmField val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            // Kinds 0, 1, 2, 4, 5, 8, 16 to 19, 21, 23 and 26 are deliberate no-ops.
            0 -> {}
            1 -> {}
            2 -> {}
            3 -> FragmentNavigator.handleBackPressed()
            4 -> {}
            5 -> {}
            6 -> Timber.d("Successfully refreshed current user.")
            7 -> {
                NotificationManager.broadcastNotificationUpdate()
                // The update is broadcast before the dialog is dismissed.
                LoadingDialog.close()
            }
            8 -> {}
            9 -> FragmentNavigator.handleBackPressed()
            10 -> {
                Timber.d("New Avatar Saved to Server!")
                LoadingDialog.close()
                // The dialog is closed before the back navigation, so it does not outlive the
                // screen that opened it.
                FragmentNavigator.handleBackPressed()
            }
            11 -> FragmentNavigator.popToProfileFragment()
            12 -> ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION)
            13 -> {
                val onboarding = ExternalOnboarding
                // These two flags are set before any strategy starts, so the onboarding flow sees
                // a bundle switch without direct join.
                onboarding.userCredentials.directJoin = false
                AppSession.membershipStatus.switchingBundles = true
                val network = Network.intermediate(true)
                // With the flag off, the access and join flags are ignored and the flow is always
                // paid sign-up.
                if (network.isFeatureFlagEnabled(TransitionalFeatureFlag.PRIVACY_BREAKDOWN)) {
                    // The four branches cover every pairing of isAccessGated and isJoinable; for
                    // example, not gated and joinable selects NONACCESSGATED_JOINABLE_SIGN_UP.
                    // Every choice opens at plan selection.
                    if (network.isAccessGated && network.isJoinable) {
                        onboarding.navigator.beginStrategy(
                            ExternalOnboardingStrategy.ACCESSGATED_JOINABLE_SIGN_UP,
                            ExternalOnboardingScreen.PLAN_SELECTION
                        )
                    } else if (network.isAccessGated && !network.isJoinable) {
                        onboarding.navigator.beginStrategy(
                            ExternalOnboardingStrategy.ACCESSGATED_NONJOINABLE_SIGN_UP,
                            ExternalOnboardingScreen.PLAN_SELECTION
                        )
                    } else if (!network.isAccessGated && network.isJoinable) {
                        onboarding.navigator.beginStrategy(
                            ExternalOnboardingStrategy.NONACCESSGATED_JOINABLE_SIGN_UP,
                            ExternalOnboardingScreen.PLAN_SELECTION
                        )
                    } else if (!network.isAccessGated && !network.isJoinable) {
                        onboarding.navigator.beginStrategy(
                            ExternalOnboardingStrategy.NONACCESSGATED_NONJOINABLE_SIGN_UP,
                            ExternalOnboardingScreen.PLAN_SELECTION
                        )
                    }
                } else {
                    onboarding.navigator.beginStrategy(
                        ExternalOnboardingStrategy.PAID_SIGN_UP,
                        ExternalOnboardingScreen.PLAN_SELECTION
                    )
                }
            }
            14 -> ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
            15 -> ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.EXTERNAL_GATES)
            16 -> {}
            17 -> {}
            18 -> {}
            19 -> {}
            20 -> SearchResults.clear()
            21 -> {}
            22 -> AppUtil.showKeyboard()
            23 -> {}
            24 -> SettingsChatFragment().show()
            25 -> FragmentNavigator.handleBackPressed()
            26 -> {}
            27 -> AppUtil.showKeyboard()
            28 -> FragmentNavigator.handleBackPressed()
            else -> {
                val navigator = InternalOnboarding.navigator
                navigator.beginLaunch()
                navigator.beginStrategy(InternalOnboardingStrategy.INTERNAL_GATES)
            }
        }
    }
}
