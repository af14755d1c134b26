package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus

import app.actions6.MembershipStatusAction
import app.actions6.MembershipStatusConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InternalMembershipStatusFragmentModelTest {
    private val navigator = InternalOnboarding.navigator

    @After
    fun clear() = FragmentNavigator.pendingActions.clear()

    @Test
    fun theMembershipStatusLeadsOnToTheStepItCallsFor() {
        val model = InternalMembershipStatusFragmentModel()
        MembershipStatusConsumer(model, 1).accept(InternalMembershipProblem.PENDING_APPROVAL)
        assertEquals(InternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL, navigator.strategy)
        assertEquals(InternalOnboardingScreen.PENDING_APPROVAL, navigator.currentStrategy.currentScreen)

        InternalOnboarding.membershipStatus.data.bundle = BundleData().apply { plans = listOf(PlanData().apply { type = "token_gated" }) }
        MembershipStatusAction(model, 15).run()
        assertEquals(InternalOnboardingStrategy.PLAN_MODIFICATION, navigator.strategy)
        assertEquals(InternalOnboardingScreen.WALLET_CONFIRMATION, navigator.currentStrategy.currentScreen)
    }
}
