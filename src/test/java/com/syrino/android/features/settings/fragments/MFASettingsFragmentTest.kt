/*
 * Drives the MFA settings screen through reset, through full set-up, and through set-up abandoned
 * with Back, against the ApiServerRule server's user object and its mfaEnabled and mfaSecret
 * fields. The screen's own buttons are found by walking the View tree. The set-up steps are
 * Compose screens, read and driven through the semantics tree of the current fragment's first
 * child. Each step waits with idleUntil on a fragment type, a text or a server field before
 * acting, because answers arrive asynchronously. Recreating the activity checks that the code step
 * and the code typed into it survive.
 */
package com.syrino.android.features.settings.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import api.ApiServerRule
import api.idleUntil
import api.totp
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.mfa.fragments.MFASetupIntroductionFragment
import com.syrino.android.features.mfa.fragments.MFASetupKeyFragment
import com.syrino.android.features.mfa.fragments.MFATokenPromptFragment
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The MFA screen: its reset button turns the member's MFA off on the API stand-in; while it is off, set-up goes through its steps to turn it on. */
@RunWith(RobolectricTestRunner::class)
class MFASettingsFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun resetTurnsTheMembersMfaOff() {
        // mfaEnabled is set to true before start so the screen offers Reset MFA. user is the same
        // JsonObject the server changes, so later reads see its updates.
        val user = api.server.data.getAsJsonObject("user").apply { addProperty("mfaEnabled", true) }
        MainActivityTest.startWithoutNetwork().use {
            val screen = MFASettingsFragment().apply { show() }
            // The lookup is re-run on each call because the view tree changes with MFA state. It
            // yields null while the view is not made or once the button is gone.
            fun reset() = screen.view?.let { views(it) }.orEmpty().filterIsInstance<Button>().firstOrNull { it.text == "Reset MFA" }
            idleUntil { reset() != null }
            reset()!!.performClick()
            // This waits on the server's record rather than the UI, so the assertion proves that
            // the reset reached the API.
            idleUntil { !user.get("mfaEnabled").asBoolean }
            assertFalse(user.get("mfaEnabled").asBoolean)
            // The screen now offers the setup.
            idleUntil { reset() == null }
            // After the reset, exactly one button is left, and it is the set-up one.
            assertEquals(listOf("Set up two-factor authentication"), views(screen.requireView()).filterIsInstance<Button>().map { it.text.toString() })
        }
    }

    @Test
    fun setupTurnsTheMembersMfaOnWithTheAppsCode() {
        val user = api.server.data.getAsJsonObject("user")
        MainActivityTest.startMainScreen().use { controller ->
            val screen = MFASettingsFragment().apply { show() }
            idleUntil { screen.view != null }
            views(screen.requireView()).filterIsInstance<Button>().first { it.text == "Set up two-factor authentication" }.performClick()
            // runCatching turns any throw from getCurrentFragment into null, so the wait keeps
            // polling instead of failing.
            idleUntil { runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() is MFASetupIntroductionFragment }
            // The message argument prints every semantics text if the email is missing.
            assertTrue(texts().toString(), "ada@example.test" in texts())
            click("Next")
            idleUntil { FragmentNavigator.getCurrentFragment() is MFASetupKeyFragment && texts().isNotEmpty() }
            // The secret is read only after the key step shows, once the server's user object
            // holds it.
            val secret = user.get("mfaSecret").asString
            assertTrue(texts().toString(), secret in texts())
            // Its button hands an authenticator app the link carrying the secret.
            click("Open authenticator app")
            // The expected link is built from the member's email and the secret;
            // nextStartedActivity is the intent Robolectric recorded for the launch.
            assertEquals("otpauth://totp/ada@example.test?secret=$secret", org.robolectric.Shadows.shadowOf(controller.get()).nextStartedActivity?.dataString)
            click("Next")
            idleUntil { FragmentNavigator.getCurrentFragment() is MFATokenPromptFragment && texts().isNotEmpty() }
            // The code step outlives turning the phone (the activity made again).
            controller.recreate()
            idleUntil { runCatching { FragmentNavigator.getCurrentFragment() is MFATokenPromptFragment && texts().isNotEmpty() }.getOrDefault(false) }
            // A wrong code is refused: MFA stays off and the code step stays.
            nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(if (totp(secret) == "000000") "111111" else "000000"))
            // Continue carries Disabled until the typed code enables it, so clicking any earlier
            // would do nothing.
            idleUntil { SemanticsProperties.Disabled !in node("Continue").config }
            click("Continue")
            // Waiting for the answer lets the refusal land before checking that mfaEnabled is not
            // true (a missing key counts as off) and that the code step is still current.
            api.awaitAnswers()
            assertFalse(user.get("mfaEnabled")?.asBoolean == true)
            assertTrue(FragmentNavigator.getCurrentFragment() is MFATokenPromptFragment)
            nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(totp(secret)))
            // Turned again, the code typed is still there.
            controller.recreate()
            idleUntil { runCatching { FragmentNavigator.getCurrentFragment() is MFATokenPromptFragment && texts().isNotEmpty() }.getOrDefault(false) }
            // An editable text length of 6 shows the whole typed code came back after the activity
            // was made again.
            assertEquals(6, nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsProperties.EditableText].length)
            idleUntil { SemanticsProperties.Disabled !in node("Continue").config }
            click("Continue")
            // Both must hold: the server has MFA on, and the full-screen set-up dialog has closed.
            idleUntil { user.get("mfaEnabled")?.asBoolean == true && !FullScreenContainerDialog.isShowing() }
            assertTrue(user.get("mfaEnabled").asBoolean)
            assertFalse(FullScreenContainerDialog.isShowing())
            // The activity was recreated, so the fragment is looked up again in the new activity's
            // manager; single also asserts there is exactly one.
            val shown = controller.get().supportFragmentManager.fragments.filterIsInstance<MFASettingsFragment>().single()
            val buttons = { views(shown.requireView()).filterIsInstance<Button>().map { it.text.toString() } }
            idleUntil { buttons() == listOf("Reset MFA") }
            assertEquals(listOf("Reset MFA"), buttons())
        }
    }

    /** Set up tapped, then Back before the stand-in's secret came: the setup doesn't open over the screen below. */
    @Test
    fun setupAnsweredAfterBackOpensNothing() {
        MainActivityTest.startMainScreen().use {
            val screen = MFASettingsFragment().apply { show() }
            idleUntil { screen.view != null }
            views(screen.requireView()).filterIsInstance<Button>().first { it.text == "Set up two-factor authentication" }.performClick()
            // awaitCalls waits for the set-up request to reach the server and awaitAnswers for its
            // answer, so Back falls between them and the answer arrives after the screen was left.
            api.awaitCalls()
            FragmentNavigator.handleBackPressed()
            api.awaitAnswers()
            assertFalse(FullScreenContainerDialog.isShowing())
        }
    }

    /**
     * Walks the unmerged semantics tree, so each text sits in its own node. It returns an empty
     * list while the current fragment has no Compose root, which keeps the waits polling.
     */
    private fun nodes(): List<SemanticsNode> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        val root = (FragmentNavigator.getCurrentFragment().view as? ViewGroup)?.getChildAt(0) as? ViewRootForTest ?: return emptyList()
        return all(root.semanticsOwner.unmergedRootSemanticsNode)
    }
    private fun texts() = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
    /**
     * first throws if no node reads text, so callers wait for the text before calling this.
     */
    private fun node(text: String) = nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
    private fun click(text: String) = node(text).config[SemanticsActions.OnClick].action!!()

    /**
     * Lists v and all its descendants in pre-order, parents before children.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
