/*
 * Opens Private Responses through the settings button handler with no network, then reads every
 * text its Compose screen shows. The test waits until the navigator's current fragment is a
 * SettingsPrivateResponsesFragment, walks that fragment's semantics tree, waits for any text to
 * appear, and then looks for the sentence telling who sees the answers. After the activity closes,
 * the main looper is drained.
 */
package com.syrino.android.features.settings.fragments

import android.os.Looper
import android.view.ViewGroup
import actions.SettingsButtonClickHandler
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivityTest
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings' Private Responses entry opens its Compose screen, which tells who sees the answers. */
@RunWith(RobolectricTestRunner::class)
class SettingsPrivateResponsesFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun showsWhoSeesTheAnswers() {
        MainActivityTest.startWithoutNetwork().use {
            SettingsButtonClickHandler(24).accept(null)
            // A getCurrentFragment call that throws before any fragment shows counts as "not yet",
            // so the wait keeps polling.
            idleUntil { runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() is SettingsPrivateResponsesFragment }
            val screen = FragmentNavigator.getCurrentFragment() as SettingsPrivateResponsesFragment
            // Parent first, then each child's subtree in turn.
            fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
            // A lambda, so each call reads the tree again. The unmerged root gives each node's own
            // Text list.
            val texts = { nodes(((screen.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }
            idleUntil { texts().isNotEmpty() }
            // The message is the full list of texts, so a failure shows what was on screen.
            assertTrue(texts().toString(), "Only you and the network's hosts see these answers." in texts())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
