/*
 * A limited member of space 200 leaves it and sees the membership status screen, whose Continue
 * leads to wallet confirmation. The companion's helpers are public, so other tests can reuse them.
 * leaveTheOnlySpace writes the role into the server's data before it starts the app, then opens
 * the space's about screen and taps through to leave. texts and tap always read the navigator's
 * current fragment, so each call acts on whatever screen shows at that moment.
 */
package com.syrino.android.features.web3.screens

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import app.dispatch.SpaceAboutConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.ExternalMembershipStatusFragment
import com.syrino.android.ui.components.NavigationButtonModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A limited member who leaves their one space sees external onboarding's membership status; its Continue begins the gates (ScreenActionRunner 15). */
@RunWith(RobolectricTestRunner::class)
class ExternalWalletConfirmationFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun continueFromTheMembershipStatusShowsTheWalletConfirmation() {
        leaveTheOnlySpace(api).use {
            assertEquals(listOf("Makers", "Membership status", "Where you stand in joining the network"), texts().take(3).map { it.text.toString() })
            // Compares colour ints: the access row must take the network theme's button colour.
            assertEquals(Network.current().theme.buttonColor, texts().first { it.text == "Access: wallet and payment" }.currentTextColor)
            tap("Continue")
            idleUntil { FragmentNavigator.isShowingFragment(ExternalWalletConfirmationFragment::class.java) }
            // Exactly one match, so the title shows once.
            assertEquals(1, texts().count { it.text == "Wallet confirmation" })
        }
    }

    companion object {
        /** Starts the app for a limited member of space 200 alone, who leaves it (PostLeaveNavigation): the membership status shows. */
        fun leaveTheOnlySpace(api: ApiServerRule) = api.server.data.getAsJsonObject("user").addProperty("role", "limited").let {
            // Returns the started controller, so the caller's use closes the activity.
            MainActivityTest.startMainScreen().also {
                SpaceAboutConsumer(3, SolmeBex().apply { setId(200) }).accept(NavigationButtonModel())
                // Each tap waits for its own text, so the second one works after the screen
                // changes.
                tap("Manage space settings"); tap("Leave space")
                // Waits for the view too, not only the fragment, so texts can call requireView.
                idleUntil { (FragmentNavigator.getCurrentFragment() as? ExternalMembershipStatusFragment)?.view != null }
            }
        }

        fun texts() = views(FragmentNavigator.getCurrentFragment().requireView()).filterIsInstance<TextView>()

        fun tap(text: String) {
            // Before the fragment has a view, this is false instead of throwing, so polling goes
            // on.
            idleUntil { FragmentNavigator.getCurrentFragment().view?.let { texts().any { it.text == text } } == true }
            // Climbs from the matching text to the nearest view with a click listener. If none has
            // one, first throws.
            generateSequence(texts().first { it.text == text } as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        }

        private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    }
}
