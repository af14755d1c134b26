package com.syrino.android.features.onboarding.external.models

import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.OnboardingNavigator
import com.syrino.android.features.onboarding.models.RequestAccess
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

/** Onboarding of someone not yet in the network: sign-in or sign-up, questions, plan and payment. */
object ExternalOnboarding {
    class Navigator : OnboardingNavigator<ExternalOnboardingStrategy, ExternalOnboardingScreen>({ it.screens }) {
        fun beginMembershipStatus() = beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
        fun beginNetworkSignIn() = beginStrategy(ExternalOnboardingStrategy.SIGN_IN)
        fun beginCompletion() = beginStrategy(ExternalOnboardingStrategy.COMPLETION)
    }

    val navigator = Navigator()
    val userCredentials = ExternalUserCredentials()
    /** The network's screening questions and the answers given. */
    val requestAccess = RequestAccess()

    @JvmStatic
    fun isActive() = navigator.isActive
}
