package com.syrino.android.features.onboarding.internal.models

import androidx.lifecycle.ViewModel
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy

/** Model behind an internal onboarding screen: it moves the run on through [InternalOnboarding.navigator]. */
open class BaseInternalOnboardingFragmentModel : ViewModel() {
    /** Runs [strategy], from [screen] when given. */
    @JvmOverloads
    fun beginStrategy(strategy: InternalOnboardingStrategy, screen: InternalOnboardingScreen? = null) = InternalOnboarding.navigator.beginStrategy(strategy, screen)

    /** The header's close leaves onboarding. */
    open fun onHeaderClicked() = InternalOnboarding.navigator.beginStrategy(InternalOnboardingStrategy.COMPLETION)

    open fun onFooterBackClicked() = FragmentNavigator.handleBackPressed()

    /** The hosts let the member in: the run goes on to its next screen. */
    open fun onInviteRequestAccepted(data: InviteRequestUpdateData) = InternalOnboarding.navigator.currentStrategy.goForward()

    /** The hosts turned the member down: the membership status tells so. */
    open fun onInviteRequestRejected() = beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
}
