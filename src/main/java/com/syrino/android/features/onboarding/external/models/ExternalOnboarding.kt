package com.syrino.android.features.onboarding.external.models

import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.OnboardingNavigator
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.web3.models.json.Wallet

/** Onboarding of someone not yet in the network: sign-in or sign-up, questions, plan and payment. */
object ExternalOnboarding {
    class Navigator : OnboardingNavigator<ExternalOnboardingStrategy, ExternalOnboardingScreen>({ it.screens }) {
        fun beginMembershipStatus() = beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
        fun beginNetworkSignIn() = beginStrategy(ExternalOnboardingStrategy.SIGN_IN)
        fun beginCompletion() = beginStrategy(ExternalOnboardingStrategy.COMPLETION)
    }

    /** What the person entered and picked on the way. */
    class UserCredentials {
        var email = ""
        var directJoin = false
        var bundle: BundleData? = null
        var plan = PlanData()
        var wallet: Wallet? = null
        val isBundleSelected get() = bundle != null
        fun clearSelectedWallet() { wallet = null }
    }

    val navigator = Navigator()
    val userCredentials = UserCredentials()

    @JvmStatic
    fun isActive() = navigator.isActive
}
