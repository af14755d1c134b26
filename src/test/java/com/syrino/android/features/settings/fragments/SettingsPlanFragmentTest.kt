/*
 * Opens a bundle's plan screen through network settings, purchases, a purchase list and a row,
 * then checks what the screen shows and changes against the ApiServerRule server's purchases and
 * bundles. Each case is set up by editing those arrays before start. The screen is read as a flat,
 * pre-order list of TextView texts, so a label's value is the entry right after it (index + 1).
 * Taps and lifecycle changes are put together inside synchronized(api.server), so an answer
 * arrives only after the screen was stopped, recreated or covered, and the test checks where the
 * result then shows.
 */
package com.syrino.android.features.settings.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToNetworkSettings
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A purchases list's row opens the plan screen of the bought bundle, loaded from the API stand-in: its status, price and invoices. */
@RunWith(RobolectricTestRunner::class)
class SettingsPlanFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun aPurchaseRowShowsTheBoughtBundlesStatusPriceAndInvoices() {
        // The invoices object of bundle 320's purchase.
        val invoices = api.server.data.getAsJsonArray("purchases").map { it.asJsonObject }.first { it.get("bundleId").asLong == 320L }.getAsJsonObject("invoices")
        // This gives the invoices list a second row.
        invoices.getAsJsonArray("items").add(JsonParser.parseString("""{"id": 3, "invoicedAt": "2026-04-02T09:00:00Z", "amount": 2500, "url": "https://invoices.example.test/3"}"""))
        // totalCount is raised to match the added invoice.
        invoices.addProperty("totalCount", 2)
        MainActivityTest.startMainScreen().use {
            openPlan("One-time purchases", "Metalwork Basics")
            idleUntil { "Paid" in texts() }
            assertEquals(320L, (FragmentNavigator.getCurrentFragment() as SettingsPlanFragment).bundle.id)
            val texts = texts()
            // Each value follows its label, for example the status text right after Plan status.
            assertEquals("Paid", texts[texts.indexOf("Plan status") + 1])
            assertEquals("USD 25.00", texts[texts.indexOf("string_2131887999") + 1])
            assertEquals("Mar 2, 2026", texts[texts.indexOf("Invoices") + 1])
            // The invoice's row opens it in the browser.
            tap("Mar 2, 2026", last = true)
            // The browser intent carries the first invoice's url from the server data.
            assertEquals("https://invoices.example.test/2", shadowOf(it.get()).nextStartedActivity?.dataString)
            // The next invoice has its own row, which opens it.
            assertTrue("Apr 2, 2026" in texts())
            tap("Apr 2, 2026")
            assertEquals("https://invoices.example.test/3", shadowOf(it.get()).nextStartedActivity?.dataString)
        }
    }

    @Test
    fun switchToYearlyChangesTheSubscriptionsPlanOnTheStandIn() {
        MainActivityTest.startMainScreen().use {
            openPlan("Active subscriptions", "Makers Pro")
            tap("string_2131888303")
            idleUntil { FragmentNavigator.getCurrentFragment() is SettingsPlanToggleFragment }
            // last = true taps the final view reading Change plan, not an earlier one with the
            // same text.
            tap("Change plan", last = true)
            // The toast's text is read from ToastUtil's popup window.
            idleUntil { (ToastUtil.popupWindow?.contentView as? TextView)?.text == "Subscription updated" }
            val bought = api.server.data.getAsJsonArray("purchases").map { it.asJsonObject }.first { it.get("bundleId").asLong == 300L }
            // The server's purchase for bundle 300 now points at plan 302.
            assertEquals(302L, bought.get("planId").asLong)
            idleUntil { "string_2131886232" in texts() }
            assertEquals("string_2131886232", texts()[texts().indexOf("string_2131888280") + 1])
            assertEquals("USD 100.00", texts()[texts().indexOf("string_2131888282") + 1])
            // Back on the list, its row shows the new plan's price.
            FragmentNavigator.handleBackPressed()
            // The list screen must show the new price before the row is tapped again.
            idleUntil { FragmentNavigator.getCurrentFragment() is SettingsPurchasesListFragment && texts().any { "100.00" in it } }
            assertTrue(texts().any { "100.00" in it })
            // Switched back, answered while the app is in the background (its Back threw on the stopped screens): the plan screen shows on return.
            tap("Makers Pro"); tap("string_2131888303")
            idleUntil { FragmentNavigator.getCurrentFragment() is SettingsPlanToggleFragment }
            // Holding the server across the tap and pause().stop() means the answer arrives while
            // the screens are stopped.
            synchronized(api.server) { tap("Change plan", last = true); it.pause().stop() }
            api.awaitAnswers()
            // After restart and resume, the plan screen must be current again.
            it.restart().resume()
            idleUntil { FragmentNavigator.getCurrentFragment() is SettingsPlanFragment }
            assertTrue(FragmentNavigator.getCurrentFragment() is SettingsPlanFragment)
        }
    }

    @Test
    fun aGatedNonpaidInternalBundleShowsManageAndSupportAndManageSwitchesToItsFirstPlan() {
        val bought = api.server.data.getAsJsonArray("purchases").map { it.asJsonObject }.first { it.get("bundleId").asLong == 320L }
        // The purchase gets an empty gatesStatus object and plan 322.
        bought.add("gatesStatus", JsonObject()); bought.addProperty("planId", 322)
        // The bundle is marked nonpaid and given plan 322 as a one_time plan, so the screen offers
        // Manage plan and Contact support.
        api.server.data.getAsJsonArray("bundles").map { it.asJsonObject }.first { it.get("id").asLong == 320L }.apply { addProperty("type", "nonpaid") }
            .getAsJsonArray("plans").add(JsonObject().apply { addProperty("id", 322); addProperty("type", "one_time") })
        MainActivityTest.startMainScreen().use {
            openPlan("One-time purchases", "Metalwork Basics")
            idleUntil { "Contact support" in texts() }
            // These are the last four texts on the screen, in the order shown.
            assertEquals(listOf("Plan status", "", "Manage plan", "Contact support"), texts().takeLast(4))
            tap("Manage plan")
            // Manage plan switches the purchase to plan 321, the bundle's first plan, as the
            // test's name states.
            idleUntil { bought.get("planId").asLong == 321L }
            assertEquals(321L, bought.get("planId").asLong)
            // Refused as the phone turns (the stand-in held, the plan gone): the refusal still shows (it went with the gone screen).
            api.server.data.getAsJsonArray("bundles").map { it.asJsonObject }.first { it.get("id").asLong == 320L }.getAsJsonArray("plans").remove(0)
            // The tap and the recreate happen while the server is held, so the refusal answers a
            // screen that is gone.
            synchronized(api.server) { tap("Manage plan"); it.recreate() }
            idleUntil { (ToastUtil.popupWindow?.contentView as? TextView)?.text == "This plan is no longer available" }
            assertEquals("This plan is no longer available", (ToastUtil.popupWindow?.contentView as? TextView)?.text)
        }
    }

    @Test
    fun anExternalBundlesMemberOfButtonOpensTheNetworksAboutPopup() {
        MainActivityTest.startMainScreen().use {
            openPlan("Active subscriptions", "Makers Pro")
            idleUntil { "Member of" in texts() }
            assertEquals("Makers", texts()[texts().indexOf("Member of") + 1])
            tap("Update payment method")
            // The one shown spinner appears after Update payment method; the wait lasts until it
            // hides, and then it must be GONE.
            val spinner = views(FragmentNavigator.getCurrentFragment().requireView()).single { it.id == com.syrino.android.R.id.spinner_view && it.isShown }
            idleUntil { !spinner.isShown }; assertEquals(View.GONE, spinner.visibility)
            tap("Member of")
            // Member of opens the network's about popup.
            idleUntil { FragmentNavigator.isShowingFragment(AboutNetworkFragment::class.java) }
        }
    }

    /** Resubscribe (PlanSelectionHandler 0) on a free plan ending at its period's end takes it up again (under a popup too); refused as the phone turns, the refusal still shows. */
    @Test
    fun resubscribeTakesUpTheEndingPlanAndARefusalAfterATurnShows() {
        val subscription = api.server.data.getAsJsonArray("purchases").map { it.asJsonObject }.first { it.get("bundleId").asLong == 300L }.getAsJsonObject("subscription")
        // The subscription is set to end at its period's end.
        subscription.addProperty("cancelAtPeriodEnd", true)
        val plans = api.server.data.getAsJsonArray("bundles").map { it.asJsonObject }.first { it.get("id").asLong == 300L }.getAsJsonArray("plans")
        // The first plan's amount is set to 0, which makes the bundle's plan free.
        plans[0].asJsonObject.addProperty("amount", 0)
        MainActivityTest.startMainScreen().use {
            openPlan("Active subscriptions", "Makers Pro")
            idleUntil { "string_2131888087" in texts() }
            tap("string_2131888087")
            // The resubscribe text leaves the screen once the plan is taken up again.
            idleUntil { "string_2131888087" !in texts() }
            assertFalse("string_2131888087" in texts())
            // The server's subscription no longer ends at its period's end.
            assertEquals(false, subscription.get("cancelAtPeriodEnd").asBoolean)
            // Ending again, taken up while the network's about popup shows over it: closed, the screen shows it taken up.
            subscription.addProperty("cancelAtPeriodEnd", true)
            FragmentNavigator.handleBackPressed()
            openPlan("Active subscriptions", "Makers Pro")
            idleUntil { "string_2131888087" in texts() }
            // Inside the held block, the tap is followed by opening the about popup, so the answer
            // arrives while the popup covers the plan screen.
            synchronized(api.server) { tap("string_2131888087"); tap("Member of"); idleUntil { FragmentNavigator.isShowingFragment(AboutNetworkFragment::class.java) } }
            api.awaitAnswers()
            // Back closes the popup, and the plan screen must show the plan taken up.
            FragmentNavigator.handleBackPressed()
            idleUntil { "string_2131888303" in texts() }
            assertFalse("string_2131888087" in texts())
            // Ending again, the plan gone as the phone turns: the refusal shows (it went with the gone screen).
            subscription.addProperty("cancelAtPeriodEnd", true)
            FragmentNavigator.handleBackPressed()
            openPlan("Active subscriptions", "Makers Pro")
            idleUntil { "string_2131888087" in texts() }
            // The plan is removed and the activity recreated before the server answers, so the
            // refusal must show on the new screen.
            synchronized(api.server) { tap("string_2131888087"); plans.remove(0); it.recreate() }
            idleUntil { (ToastUtil.popupWindow?.contentView as? TextView)?.text == "This plan is no longer available" }
            assertEquals("This plan is no longer available", (ToastUtil.popupWindow?.contentView as? TextView)?.text)
        }
    }

    /** Opens the network settings' purchases, the list [list] and its bundle [bundle]'s plan screen. */
    private fun openPlan(list: String, bundle: String) {
        // The command opens network settings; each tap after it waits for its text, so no separate
        // waits are needed.
        sendNavigationCommand(NavigateToNetworkSettings(MNAction { }))
        tap("Purchases and subscriptions")
        tap(list)
        tap(bundle)
    }

    /**
     * This yields an empty list while the current fragment has no view, which keeps idleUntil
     * polling.
     */
    private fun texts() = FragmentNavigator.getCurrentFragment().view?.let { views(it) }.orEmpty().filterIsInstance<TextView>().map { it.text.toString() }

    /** Taps the row of the screen shown that reads [text], once it shows. */
    private fun tap(text: String, last: Boolean = false) {
        // The wait makes every tap also a check that the text shows.
        idleUntil { text in texts() }
        // With last = true the views are searched from the end, so the last view with the text is
        // tapped.
        views(FragmentNavigator.getCurrentFragment().requireView()).let { if (last) it.reversed() else it }.first { it is TextView && it.text.toString() == text }
            .let { v -> generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }
    }

    /**
     * Lists v and all its descendants in pre-order, parents before children.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
