/*
 * Drives onboarding as lists of enum screens. OnboardingStrategy keeps an index into its list;
 * begin maps the current screen to a fragment and shows it, and goForward and goBack move the
 * index. OnboardingNavigator runs one strategy at a time. beginStrategy starts a new one and
 * remembers the previous pair, which is restored when the new run is left backward from its first
 * screen and the earlier run wasn't finished. A run counts as finished once index reaches
 * screens.size, where both moving past the last screen and leaving backward put it.
 */
package com.syrino.android.features.onboarding

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragment
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragment
import com.syrino.android.features.onboarding.external.screens.ExternalSplashComposeFragment
import com.syrino.android.features.onboarding.external.screens.SplashChooserTransitionFragment
import com.syrino.android.features.onboarding.external.screens.ExternalSignBackInFragment
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordPromptFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragment
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.ExternalMembershipStatusFragment
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragment
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragment
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragment
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalAlertPendingApprovalOnlyFragment
import com.syrino.android.features.onboarding.screens.OnboardingScreenFragment
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment

/** One run through onboarding: its screens in order. [goForward] shows the next one; past the last the run is over. */
class OnboardingStrategy<S : Enum<S>>(val screens: List<S>, start: S?, private val onLeave: () -> Unit = {}) {
    // indexOf gives -1 for a null or absent start, and maxOf turns that into 0. With screens [A,
    // B, C]: start null gives 0, start C gives 2.
    var index = maxOf(0, screens.indexOf(start))
        private set
    // Null once the run is finished, and from the start when the list is empty.
    val currentScreen: S? get() = screens.getOrNull(index)
    // An empty list is finished from the start (0 >= 0), which is why the navigator's initial
    // strategy is inactive.
    val isFinished get() = index >= screens.size

    /** Shows the current screen: its own fragment, or the placeholder for a screen that has none. */
    fun begin() {
        // Casting to Enum<*> lets one when expression compare against both
        // ExternalOnboardingScreen and InternalOnboardingScreen constants. Any other screen gets
        // the placeholder, built from its name. A finished run shows nothing.
        currentScreen?.let { FragmentNavigator.showFragment(when (it as Enum<*>) {
            ExternalOnboardingScreen.NETWORK_SIGN_IN -> ExternalSignInFragment()
            ExternalOnboardingScreen.SELECT_NETWORK -> ExternalSignBackInFragment()
            ExternalOnboardingScreen.FORGOT_PASSWORD -> ExternalForgotPasswordPromptFragment()
            ExternalOnboardingScreen.SIGN_UP -> ExternalSignUpFragment()
            ExternalOnboardingScreen.PLAN_SELECTION -> ExternalPlanSelectionFragment()
            ExternalOnboardingScreen.NETWORK_CATEGORY -> ExternalNetworkCategoryFragment()
            ExternalOnboardingScreen.ACCOUNT_MANAGEMENT -> ExternalAccountManagementFragment()
            ExternalOnboardingScreen.WALLET_CONFIRMATION -> ExternalWalletConfirmationFragment()
            ExternalOnboardingScreen.MEMBERSHIP_STATUS -> ExternalMembershipStatusFragment()
            ExternalOnboardingScreen.SPLASH -> ExternalSplashComposeFragment()
            ExternalOnboardingScreen.SPLASH_CHOOSER_TRANSITION -> SplashChooserTransitionFragment()
            ExternalOnboardingScreen.CHOOSER -> ExternalChooserComposeFragment()
            InternalOnboardingScreen.PLAN_SELECTION -> InternalPlanSelectionFragment()
            InternalOnboardingScreen.PENDING_APPROVAL -> InternalAlertPendingApprovalOnlyFragment()
            InternalOnboardingScreen.MEMBERSHIP_STATUS -> InternalMembershipStatusFragment()
            else -> OnboardingScreenFragment.create(it.name)
        }) }
    }

    // From the last screen, for example index 2 of 3, index becomes 3 and begin shows nothing,
    // ending the run with no fragment change. After that, further calls return at once.
    fun goForward() {
        if (isFinished) return
        index++
        begin()
    }

    /** Back to the screen before; from the first screen, out of the run (which is then over), back to the run it was begun over. */
    fun goBack() {
        // At index 0, onLeave runs inside also before index is set to screens.size. A finished
        // run, with index at screens.size, steps back onto its last screen instead.
        // handleBackPressed runs in every case.
        index = if (index > 0) index - 1 else screens.size.also { onLeave() }
        FragmentNavigator.handleBackPressed()
    }

    /** The screen the run is on now (null once it is over). */
    val currentScreenType get() = currentScreen
}

/** Runs one strategy (a list of screens) at a time; a strategy with no screens ends onboarding. */
open class OnboardingNavigator<T, S : Enum<S>>(private val screensOf: (T) -> Array<out S>) {
    /**
     * Null until the first beginStrategy call.
     */
    var strategy: T? = null
        private set
    /**
     * Starts as an empty, finished run, so isActive is false until a strategy begins.
     */
    var currentStrategy = OnboardingStrategy<S>(emptyList(), null)
        private set
    val isActive get() = !currentStrategy.isFinished

    @JvmOverloads
    fun beginStrategy(strategy: T, screen: S? = null) {
        // The previous key and run are captured before being overwritten, so the onLeave lambda
        // can put them back.
        val below = this.strategy to currentStrategy
        this.strategy = strategy
        currentStrategy = OnboardingStrategy(screensOf(strategy).toList(), screen) {
            // The run below is restored only if it wasn't finished. Otherwise the navigator keeps
            // the finished run and isActive turns false. A strategy with no screens is finished at
            // once, which also leaves isActive false.
            if (!below.second.isFinished) { this.strategy = below.first; currentStrategy = below.second }
        }
        // Shows the requested start screen, or the first one. For an empty list it shows nothing.
        currentStrategy.begin()
    }
}
