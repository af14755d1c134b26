package com.syrino.android.features.settings.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToNetworkSettings
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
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
        assertEquals("$10.00 · Jan 5, 2026", makersProRow("Active subscriptions"))
    }

    /** Upcoming charges list the active subscription's next charge: its current price at its period's end. */
    @Test
    fun upcomingChargesListTheSubscriptionsNextCharge() {
        assertEquals("$10.00 · Jan 5, 2027", makersProRow("Upcoming charges"))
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

    /** Back to the list while its second page is on its way lists the subscriptions again from the first page: that page's answer is not added to them. */
    @Test
    fun backWhileAPageLoadsListsEachSubscriptionOnceInOrder() {
        val names = listOf("Makers Pro") + (0 until 24).map { "B$it" }
        for (i in 0 until 24) {
            api.server.data.getAsJsonArray("bundles").add(JsonParser.parseString(
                """{"id": ${5000 + i}, "name": "B$i", "memberIds": [], "plans": [{"id": ${6000 + i}, "type": "subscription", "amount": 100}]}"""))
            api.server.data.getAsJsonArray("purchases").add(JsonParser.parseString(
                """{"bundleId": ${5000 + i}, "planId": ${6000 + i}, "subscription": {"status": "ACTIVE", "startedAt": "2026-01-05T10:00:00Z", "currentPeriodEnd": "2027-01-05T10:00:00Z"}}"""))
        }
        MainActivityTest.startMainScreen().use { controller ->
            openList("Active subscriptions")
            val recycler = { FragmentNavigator.getCurrentFragment().view?.let { views(it) }.orEmpty().filterIsInstance<RecyclerView>().firstOrNull() }
            val list = { (recycler()?.adapter as? SettingsPurchaseListItemAdapter)?.items?.map { it.name } }
            // Scrolled to the list's end, the screen hears of the scroll as a frame would tell it.
            val scrolledToEnd = {
                recycler()!!.scrollBy(0, 100_000)
                recycler()!!.viewTreeObserver.let { ViewTreeObserver::class.java.getDeclaredMethod("dispatchOnScrollChanged").apply { isAccessible = true }.invoke(it) }
            }
            idleUntil { list() == names.take(20) }
            synchronized(api.server) {
                scrolledToEnd()
                // The next page's spinner shows below the list while it loads.
                shadowOf(Looper.getMainLooper()).idle()
                assertTrue((FragmentNavigator.getCurrentFragment() as SettingsPurchasesListFragment).getViewHolder().itemView.height > 0)
            }
            api.awaitCalls()
            FragmentNavigator.showFragment(SettingsRootFragment())
            controller.get().supportFragmentManager.executePendingTransactions()
            FragmentNavigator.handleBackPressed()
            api.awaitAnswers()
            assertEquals(names.take(20), list())
            scrolledToEnd()
            api.awaitAnswers()
            assertEquals(names, list())
            // A row far down opens its own bundle's plan screen.
            tap("B16")
            idleUntil { (FragmentNavigator.getCurrentFragment() as? SettingsPlanFragment)?.bundle?.id == 5016L }
            assertEquals(5016L, (FragmentNavigator.getCurrentFragment() as? SettingsPlanFragment)?.bundle?.id)
        }
    }

    /** Opens the network settings' purchases, then the list of that [kind]. */
    /** The line under "Makers Pro" in the list of that [kind]. */
    private fun makersProRow(kind: String): String = MainActivityTest.startMainScreen().use {
        openList(kind)
        idleUntil { "Makers Pro" in texts() }
        texts().let { it[it.indexOf("Makers Pro") + 1] }
    }

    private fun openList(kind: String) {
        sendNavigationCommand(NavigateToNetworkSettings(MNAction { }))
        tap("Purchases and subscriptions")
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
