/*
 * Walks the external sign-in screens from a main screen started with no network, against the API
 * server rule. It clicks real views and, on the Compose start screen, semantics actions. The first
 * test goes from Sign in through the forgot-password prompt and back, checking that the typed
 * email survives each step. It then signs in, picks a network and lands on the legacy main
 * fragment with onboarding ended. The second checks that a malformed email is caught on the field,
 * and that an unknown one gets the server's message in a dialog.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signin

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.LegacyMainFragment
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalSignBackInFragment
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordPromptFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Sign-in from the launch flow: the member's email signs in, their networks list, the one tapped opens; a bad or unknown email shows its error. */
@RunWith(RobolectricTestRunner::class)
class ExternalSignInFragmentTest {
    @get:Rule val api = ApiServerRule()

    /** With no network saved (and no member: as after Log out), Sign in, Forgot password? keeping the email typed, Sign in again, a network picked: its main screen, Back leaving the app. */
    @Test
    fun aSignedOutStartSignsInAndOpensThePickedNetwork() {
        MainActivityTest.startWithoutNetwork().use { controller ->
            fun find(n: SemanticsNode): SemanticsNode? = n.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Sign in" } == true } ?: n.children.firstNotNullOfOrNull { find(it) }
            find(((FragmentNavigator.getCurrentFragment().requireView() as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!()
            idleUntil { FragmentNavigator.getCurrentFragment() is ExternalSignInFragment }
            User.signOut()
            // single() fails the test if the screen ever shows more or fewer than one text field.
            shown().filterIsInstance<EditText>().single().setText("ada@example.test")
            tap("Forgot password?")
            idleUntil { FragmentNavigator.getCurrentFragment() is ExternalForgotPasswordPromptFragment }
            assertEquals("ada@example.test", shown().filterIsInstance<EditText>().single().text.toString())
            tap("Next")
            idleUntil { FragmentNavigator.getCurrentFragment() is ExternalSignInFragment }
            // The email has to survive both the trip to the prompt and the way back.
            assertEquals("ada@example.test", shown().filterIsInstance<EditText>().single().text.toString())
            tap("Sign in")
            // Also waits for a network label, since the fragment can appear before its list
            // arrives.
            idleUntil { FragmentNavigator.getCurrentFragment() is ExternalSignBackInFragment && shown().any { it is TextView && it.text == "Makers" } }
            // Every TextView in view order: the two networks the server gives this member, then
            // the add entry, so any other label on the screen breaks this check.
            assertEquals(listOf("Makers", "Turners", "Add a network"), shown().filterIsInstance<TextView>().map { it.text.toString() })
            assertEquals(1L, User.current().id)
            tap("Makers")
            idleUntil { FragmentNavigator.isShowingFragment(LegacyMainFragment::class.java) }
            // 100 is the id of the network behind the Makers row in the server data.
            assertEquals(100L, Network.current().id)
            assertFalse(ExternalOnboarding.isActive())
            // Back from the main fragment finishes the activity instead of going back into
            // onboarding.
            controller.get().onBackPressedDispatcher.onBackPressed()
            assertTrue(controller.get().isFinishing)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A bad email shows the invalid-email message under the field; one the server knows no member by, the server's refusal, the button ready again. */
    @Test
    fun aBadOrUnknownEmailShowsItsError() {
        MainActivityTest.startWithoutNetwork().use {
            ExternalOnboarding.navigator.beginNetworkSignIn()
            idleUntil { FragmentNavigator.getCurrentFragment() is ExternalSignInFragment }
            val field = shown().filterIsInstance<EditText>().single()
            field.setText("ada")
            tap("Sign in")
            // The error is set by the time tap returns, so the email is checked on the device,
            // with no wait for the server.
            assertEquals("Enter a valid email address", field.error.toString())
            field.setText("bob@example.test")
            tap("Sign in")
            idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            assertEquals("No member signs in with bob@example.test", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
            // The button's Sign in label is visible again, showing it has left its busy state
            // after the refusal.
            assertTrue(FragmentNavigator.getCurrentFragment() is ExternalSignInFragment && shown().any { it is TextView && it.text == "Sign in" })
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads the current fragment at call time, so it follows navigation between calls.
     */
    private fun shown(): List<View> = views(FragmentNavigator.getCurrentFragment().requireView())

    private fun tap(text: String) {
        // Takes the first TextView with exactly this text, then climbs its parents to the first
        // view with a click listener, since the label itself may not be clickable; it throws if
        // there is none.
        shown().first { it is TextView && it.text == text }.let { v -> generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }
        // Lets the navigation or request that the click posted run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns v and all its descendants in pre-order.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
