package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import app.actions6.MembershipStatusAction
import app.actions6.MembershipStatusConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.realtime.RealtimeTest
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalAlertPendingApprovalOnlyFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InternalMembershipStatusFragmentModelTest {
    @get:Rule val api = ApiServerRule()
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

    /** MembershipStatusConsumer 1 opens the pending approval screen; the hosts' rejection (realtime) shows the membership status, whose Cancel begins cancelling. */
    @Test
    fun aRejectedInviteRequestShowsTheMembershipStatus() = RealtimeTest.withRealtime { server ->
        assertTrue(server.awaitSubscriber(Realtime.GLOBAL_CHANNEL))
        InternalOnboarding.paymentInfo.bundle = BundleData().apply { name = "Woodworking Pass" }
        MembershipStatusConsumer(InternalMembershipStatusFragmentModel(), 1).accept(InternalMembershipProblem.PENDING_APPROVAL)
        idleUntil { (FragmentNavigator.getCurrentFragment() as? InternalAlertPendingApprovalOnlyFragment)?.isResumed == true }
        assertTrue(texts().any { it.text.contains("Woodworking Pass") })

        server.publish(Realtime.GLOBAL_CHANNEL, Realtime.INVITE_REQUEST_EVENT, """{"id":1,"status":"rejected"}""")
        idleUntil { FragmentNavigator.getCurrentFragment() is InternalMembershipStatusFragment }
        assertEquals(InternalOnboardingStrategy.MEMBERSHIP_STATUS, navigator.strategy)
        assertTrue(texts().any { it.text == "Woodworking Pass" })
        texts().first { it.text == "Cancel" }.performClick()
        assertEquals(InternalOnboardingStrategy.CANCEL_PROGRESS, navigator.strategy)
        // Back to it, its view made again: its header shows once.
        MBApplication.getMainActivity().onBackPressedDispatcher.onBackPressed()
        idleUntil { FragmentNavigator.getCurrentFragment().view != null && FragmentNavigator.getCurrentFragment() is InternalMembershipStatusFragment }
        assertEquals(1, texts().count { it.text == "Woodworking Pass" })
    }

    private fun texts() = views(FragmentNavigator.getCurrentFragment().requireView()).filterIsInstance<TextView>()
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
