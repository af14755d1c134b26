/*
 * Drives the internal onboarding's membership-status flow under Robolectric against a fake API
 * server and a realtime server, then reads the shared InternalOnboarding navigator's strategy and
 * current screen to see where each step led. The UI test reaches the status check by tapping
 * visible text through the settings screens, and waits on whichever fragment FragmentNavigator
 * reports as current. A realtime event then moves it from the pending-approval screen to the
 * status screen. FragmentNavigator's pending actions outlive a test, so they are cleared after
 * each one.
 */
package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import app.actions6.MembershipStatusAction
import com.google.gson.JsonParser
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToNetworkSettings
import com.syrino.android.utils.sendNavigationCommand
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.realtime.RealtimeTest
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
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
    /**
     * The rule's server holds the JSON data the screens load; the test edits that data in place
     * before navigating, so the screens fetch the edited records.
     */
    @get:Rule val api = ApiServerRule()
    /**
     * Captured when the test instance is built; the asserts only mean something if the actions
     * drive this same navigator.
     */
    private val navigator = InternalOnboarding.navigator

    /**
     * Without this, navigation actions queued but never run in one test would still be queued when
     * the next test starts.
     */
    @After
    fun clear() = FragmentNavigator.pendingActions.clear()

    @Test
    fun aTokenGatedFirstPlanLeadsOnToTheWalletConfirmation() {
        // The bundle is set straight on the shared onboarding model, not fetched; its first plan
        // being token_gated should switch to PLAN_MODIFICATION and land on WALLET_CONFIRMATION.
        InternalOnboarding.membershipStatus.data.bundle = BundleData().apply { plans = listOf(PlanData().apply { type = "token_gated" }) }
        MembershipStatusAction(InternalMembershipStatusFragmentModel(), 15).run()
        assertEquals(InternalOnboardingStrategy.PLAN_MODIFICATION, navigator.strategy)
        assertEquals(InternalOnboardingScreen.WALLET_CONFIRMATION, navigator.currentStrategy.currentScreen)
    }

    /**
     * A gated bundle's Status (settings) checks the membership status: pending approval (MembershipStatusConsumer 1) shows the wait; the hosts'
     * rejection (realtime) the status, its steps, Answer the questions (MembershipStatusAction 0) and Cancel (MembershipStatusConsumer 0).
     */
    @Test
    fun aRejectedInviteRequestShowsTheMembershipStatus() = RealtimeTest.withRealtime { server ->
        assertTrue(server.awaitSubscriber(Realtime.GLOBAL_CHANNEL))
        // A reference into the server's JSON, so the later read of its membershipStatus sees that
        // data as it is then.
        val bundle = api.server.data.getAsJsonArray("bundles").map { it.asJsonObject }.first { it.get("id").asLong == 320L }
        // Marking the purchase of bundle 320 as pending approval is what sends the Plan status tap
        // to the pending-approval screen.
        api.server.data.getAsJsonArray("purchases").map { it.asJsonObject }.first { it.get("bundleId").asLong == 320L }
            .add("gatesStatus", JsonParser.parseString("""{"approval": "pending"}"""))
        sendNavigationCommand(NavigateToNetworkSettings(MNAction { }))
        // Each tap waits for its text before clicking, so these run in order as each screen opens.
        listOf("Purchases and subscriptions", "One-time purchases", "Metalwork Basics", "Plan status").forEach(::tap)
        // Waits for isResumed, not just the type, so the fragment is fully shown before its texts
        // are read.
        idleUntil { (FragmentNavigator.getCurrentFragment() as? InternalAlertPendingApprovalOnlyFragment)?.isResumed == true }
        assertTrue(texts().any { it.text.contains("Metalwork Basics") })
        // The check reached the server: bundle 320 now carries a membershipStatus pointing at plan
        // 321.
        assertEquals(321L, bundle.getAsJsonObject("membershipStatus").get("planId").asLong)

        // awaitSubscriber at the start ensures the app listens on the global channel before this
        // publish; otherwise the rejection would be missed.
        server.publish(Realtime.GLOBAL_CHANNEL, Realtime.INVITE_REQUEST_EVENT, """{"id":1,"status":"rejected"}""")
        idleUntil { FragmentNavigator.getCurrentFragment() is InternalMembershipStatusFragment }
        assertEquals(InternalOnboardingStrategy.MEMBERSHIP_STATUS, navigator.strategy)
        assertTrue(texts().any { it.text == "Metalwork Basics" })
        // The Questions step is tinted with the current network's theme button color.
        assertEquals(Network.current().theme.buttonColor, texts().first { it.text == "Questions" }.currentTextColor)
        tap("Cancel")
        assertEquals(InternalOnboardingStrategy.CANCEL_PROGRESS, navigator.strategy)
        // Back to it, its view made again: its header shows once.
        MBApplication.getMainActivity().onBackPressedDispatcher.onBackPressed()
        // After Back the fragment can be current before its view is rebuilt, so waiting on the
        // type alone could reach a null view.
        idleUntil { FragmentNavigator.getCurrentFragment().view != null && FragmentNavigator.getCurrentFragment() is InternalMembershipStatusFragment }
        // Exactly one header after the rebuild: building the view again must not add the header
        // twice.
        assertEquals(1, texts().count { it.text == "Metalwork Basics" })
        tap("Answer the questions")
        assertEquals(InternalOnboardingScreen.SCREENING_QUESTIONS, navigator.currentStrategy.currentScreen)
    }

    /**
     * Clicks the nearest view, from the matching TextView up through its parents, that has a click
     * listener, since the label itself is often not the clickable view; if none has one, first
     * throws NoSuchElementException.
     */
    private fun tap(text: String) {
        idleUntil { FragmentNavigator.getCurrentFragment().view != null && texts().any { it.text == text } }
        generateSequence(texts().first { it.text == text } as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    /**
     * Every TextView under the current fragment's view; requireView throws if that view is gone.
     */
    private fun texts() = views(FragmentNavigator.getCurrentFragment().requireView()).filterIsInstance<TextView>()
    /**
     * Depth-first, parent before children: a root with children A and B gives root, then A's
     * subtree, then B's subtree.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
