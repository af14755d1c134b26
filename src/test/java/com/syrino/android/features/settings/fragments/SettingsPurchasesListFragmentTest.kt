package com.syrino.android.features.settings.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToNetworkSettings
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings' purchases and subscriptions lead to the active subscriptions list, which shows each bought bundle with its price and start date. */
@RunWith(RobolectricTestRunner::class)
class SettingsPurchasesListFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun settingsPurchasesLeadToTheActiveSubscriptionsWithTheBoughtBundle() {
        MainActivityTest.startMainScreen().use {
            openList("Title settings active subscriptions")
            idleUntil { "Makers Pro" in texts() }
            val texts = texts()
            assertEquals("$10.00 · Jan 5, 2026", texts[texts.indexOf("Makers Pro") + 1])
        }
    }

    /** A list without an upcoming-charges kind has its own title. */
    @Test
    fun theTokenGatedPurchasesListHasItsOwnTitle() {
        MainActivityTest.startMainScreen().use {
            openList("Token-gated purchases")
            idleUntil { FragmentNavigator.getCurrentFragment() is SettingsPurchasesListFragment }
            assertEquals(listOf("Token-gated purchases"), texts().filter { "purchases" in it || "charges" in it })
        }
    }

    /** Opens the network settings' purchases, then the list of that [kind]. */
    private fun openList(kind: String) {
        sendNavigationCommand(NavigateToNetworkSettings(MNAction { }))
        tap("Title settings purchases and subscriptions")
        tap(kind)
    }

    private fun texts() = FragmentNavigator.getCurrentFragment().view?.let { views(it) }.orEmpty().filterIsInstance<TextView>().map { it.text.toString() }

    /** Taps the row of the screen shown that reads [text], once it shows. */
    private fun tap(text: String) {
        idleUntil { text in texts() }
        views(FragmentNavigator.getCurrentFragment().requireView()).first { it is TextView && it.text.toString() == text }
            .let { v -> generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
