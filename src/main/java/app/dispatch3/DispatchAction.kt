/*
 * Turns one integer code into one fixed UI, navigation, onboarding or analytics action, so a
 * serializable MNAction can carry its behaviour as a single stored field. The code is fixed at
 * construction and read only in runThrows, which switches on it and calls static navigators,
 * helpers and analytics directly. No state is kept between calls, so the same instance can run
 * again with the same effect.
 */
package app.dispatch3

import app.lambdas.DeepLinkTargetLambda
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber
import java.io.Serializable

/**
 * Only the Int is stored, so renumbering the branches would change what earlier serialized
 * instances do when run.
 */
class DispatchAction(val action: Int): MNAction, Serializable {
    override fun runThrows() {
        when(action) {
            // Shows a default toast for the given id before the back press, so the message appears
            // as the screen is left.
            0 -> { ToastUtil.showDefault(2131887627); FragmentNavigator.handleBackPressed() }
            1 -> FragmentNavigator.handleBackPressed()
            2 -> {}
            3 -> {}
            // Logs, then starts external onboarding completion directly; code 5 instead selects
            // the COMPLETION strategy through beginStrategy.
            4 -> { Timber.d("Entering Network (Completion)..."); ExternalOnboarding.navigator.beginCompletion() }
            5 -> ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.COMPLETION)
            6 -> { Timber.d("Default Success Handler Invoked") }
            7 -> {
                // The waiting deep link is read once into a local, so the null check and the
                // invoke use the same value even if the manager's field changes.
                val waitingContext: DeepLinkContext? = DeepLinkManager.waitingDeepLink
                if (waitingContext != null) DeepLinkManager.invokeDeepLink(waitingContext)
            }
            8 -> {}
            9 -> LoadingDialog.close()
            10 -> { Timber.d("Session Resolution Started") }
            11 -> {}
            12 -> AppUtil.launchAppSettings()
            13 -> {}
            14 -> {}
            15 -> sendNavigationCommand(NavigateToProfile())
            // Requests the camera permission, passing a DeepLinkTargetLambda built with code 20 as
            // the first argument.
            16 -> DevicePermissionHandler.handlePermission(DeepLinkTargetLambda(20), DevicePermissionHandler.Permission.CAMERA)
            17 -> {}
            // Codes 18 and 24 send the same event, as 15 and 23 send the same profile navigation
            // and 1 and 28 the same back press.
            18 -> LegacyAnalytics.sendEvent("clicked member_funnel", "click", "member_funnel", "bundle_buy_crypto_wallet_form_internal_add-wallet-link")
            19 -> LegacyAnalytics.sendEvent("clicked add-wallet link on your-settings", "click", "button", "add-wallet")
            20 -> LegacyAnalytics.sendEvent("clicked disconnect wallet button on your-settings", "click", "button", "disconnect-button")
            21 -> AppUtil.launchBrowser(AppConfig.getHelpPageLink())
            22 -> {}
            23 -> sendNavigationCommand(NavigateToProfile())
            24 -> LegacyAnalytics.sendEvent("clicked member_funnel", "click", "member_funnel", "bundle_buy_crypto_wallet_form_internal_add-wallet-link")
            25 -> ExternalServiceHelper.invite()
            26 -> InternalOnboarding.navigator.beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION)
            27 -> InternalOnboarding.navigator.beginStrategy(InternalOnboardingStrategy.INTERNAL_GATES)
            // Any code not listed, including negatives and values above 28, falls to the last
            // branch, which logs and starts internal onboarding completion.
            28 -> FragmentNavigator.handleBackPressed()
            else -> { Timber.d("Entering Network (Completion)..."); InternalOnboarding.navigator.beginCompletion() }
        }
    }
}
