package com.syrino.android.features.payments.screens

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.models.utils.ToastUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An internal bundle's about screen lists the network's bundles on offer (only then does its button enroll) and the bundle's members; Enroll now, billing answering unpaid, buys nothing, but joins a nonpaid bundle, then offers it no more (answered under another screen too); See more shows its products, whose Join joins it (a paid one's goes back to its plan screen); See all members opens the list. */
@RunWith(RobolectricTestRunner::class)
class InternalPlanAboutFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun bundlesOnOfferEnableEnrolling() {
        MainActivityTest.startWithoutNetwork().use { controller ->
            Network.current().transitionalFeatureFlags = arrayListOf("privacy_breakdown")
            val bundle = BundleData().apply {
                id = 310; name = "Woodworking Pass"; source = "internal"
                plans = arrayListOf(PlanData().apply { id = 311; type = "one_time"; amount = 5000 })
            }
            PlanAboutLauncher.forBundle(bundle).go()
            val screen = { controller.get().supportFragmentManager.fragments.filterIsInstance<InternalPlanAboutFragment>().firstOrNull()?.view }
            val button = { views(screen()!!).filterIsInstance<Button>().first { it.id == R.id.button } }
            val card = { views(screen()!!).any { it is TextView && it.text.startsWith("Makers Pro") } }
            val member = { views(screen()!!).any { it is TextView && it.text == "Cleo Turner" } }
            idleUntil { screen() != null && card() && member() }
            assertTrue(card())
            assertEquals("Enroll now", button().text.toString())
            assertTrue(button().isEnabled)
            assertTrue(member())
            button().performClick()
            idleUntil { (ToastUtil.popupWindow?.contentView as? TextView)?.text?.toString() == "The payment was not completed" }
            assertTrue(api.server.data.getAsJsonArray("purchases").none { it.asJsonObject.get("bundleId").asLong == 310L })
        }
    }

    /** Without the privacy_breakdown flag the older list (the network's other space bundles) is on offer: Enroll now turns on. */
    @Test
    fun withoutThePrivacyFlagTheNetworksOtherSpaceBundlesEnableEnrolling() {
        MainActivityTest.startMainScreen().use {
            Network.current().transitionalFeatureFlags = arrayListOf()
            PlanAboutLauncher.forBundle(BundleData().apply { id = 310; name = "Woodworking Pass"; source = "internal"
                plans = arrayListOf(PlanData().apply { id = 311; type = "one_time"; amount = 5000 }) }).go()
            idleUntil { runCatching { views(current()!!.requireView()).any { it is TextView && it.text.startsWith("Metalwork Basics") } }.getOrDefault(false) }
            // The bundle shown is not among those offered.
            assertFalse(views(current()!!.requireView()).any { it is TextView && it.text.startsWith("Woodworking Pass\n") })
            assertEquals("Enroll now", button().text.toString())
            assertTrue(button().isEnabled)
        }
    }

    @Test
    fun enrollingInANonpaidBundleBuysIt() {
        MainActivityTest.startMainScreen().use { controller ->
            var told = false
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(c: Context, i: Intent) { told = true }
            }, IntentFilter("event:data:payment_success"))
            openScreen("nonpaid")
            idleUntil { button().isEnabled }
            button().performClick()
            idleUntil { told }
            assertTrue(bought())
            // Its own toast says so (the first payment's notice of where purchases are managed waits for it).
            assertEquals("You joined Woodworking Pass", (ToastUtil.popupWindow?.contentView as? TextView)?.text?.toString())
            // Bought here, the bundle is not offered again, over a turn too.
            assertEquals("Already purchased", button().text.toString())
            assertFalse(button().isEnabled)
            controller.recreate()
            idleUntil { current()?.view?.let { v -> views(v).any { it is TextView && it.text.startsWith("Makers Pro") } } == true }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("Already purchased", button().text.toString())
            assertFalse(button().isEnabled)
            // The buyer joins the bundle, not its hosts.
            idleUntil { views(current()!!.requireView()).any { it is TextView && it.text == "Cleo Turner" } }
            assertFalse(views(current()!!.requireView()).any { it is TextView && it.text == "Ada Host" })
        }
    }

    /** Joined as the phone turns, the screen made again offers the bundle no more (Enroll now stayed on). */
    @Test
    fun enrolledAsThePhoneTurnsTheBundleIsOfferedNoMore() {
        MainActivityTest.startMainScreen().use { controller ->
            openScreen("nonpaid")
            idleUntil { button().isEnabled }
            button().performClick()
            api.awaitCalls()
            controller.recreate()
            idleUntil { runCatching { button().text.toString() }.getOrNull() == "Already purchased" }
            assertTrue(bought())
            assertEquals("Already purchased", button().text.toString())
            assertFalse(button().isEnabled)
        }
    }

    /** Joined while another screen shows over the plan screen (its members list), or after the product list was closed: the plan screen, shown again, offers the bundle no more. */
    @Test
    fun joinedWhileTheScreenIsCoveredTheBundleIsOfferedNoMore() {
        MainActivityTest.startMainScreen().use {
            openScreen("nonpaid")
            idleUntil { button().isEnabled && views(current()!!.requireView()).any { it is TextView && it.text == "See all members" } }
            synchronized(api.server) { button().performClick(); click("See all members"); idleUntil { current() is GeneralMembersListFragment } }
            api.awaitAnswers()
            FragmentNavigator.handleBackPressed()
            idleUntil { current() is InternalPlanAboutFragment && runCatching { button().text.toString() }.getOrNull() == "Already purchased" }
            assertTrue(bought())
            assertEquals("Already purchased", button().text.toString())
            assertFalse(button().isEnabled)
            // Joined from the product list, closed before the answer.
            api.server.data.getAsJsonArray("purchases").removeAll { it.asJsonObject.get("bundleId").asLong == 310L }
            FragmentNavigator.handleBackPressed()
            openProductList("nonpaid")
            synchronized(api.server) { click("Join"); FragmentNavigator.handleBackPressed(); idleUntil { current() is InternalPlanAboutFragment } }
            api.awaitAnswers()
            assertTrue(bought())
            assertEquals("Already purchased", button().text.toString())
            assertFalse(button().isEnabled)
        }
    }

    @Test
    fun seeMoreListsProductsAndJoins() {
        MainActivityTest.startMainScreen().use { controller ->
            openProductList("nonpaid")
            assertTrue(views(current()!!.requireView()).any { it is TextView && it.text == "Lathe room" })
            click("Join")
            // Joined as the phone turns: the popup made again closes, the plan screen offers the bundle no more.
            api.awaitCalls()
            controller.recreate()
            idleUntil { bought() && current() !is ProductListPopup }
            assertTrue(bought() && current() !is ProductListPopup)
            assertFalse(button().isEnabled)
        }
    }

    /** A paid bundle's Join goes back to its plan screen, not to a second copy of it. */
    @Test
    fun seeMoreJoinOfAPaidBundleGoesBackToItsPlanScreen() {
        MainActivityTest.startMainScreen().use {
            openProductList("one_time")
            click("Join")
            idleUntil { current() is InternalPlanAboutFragment }
            FragmentNavigator.handleBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(current() is InternalPlanAboutFragment)
        }
    }

    @Test
    fun seeAllMembersOpensTheMemberList() {
        MainActivityTest.startMainScreen().use {
            openScreen("one_time")
            idleUntil { views(current()!!.requireView()).any { it is TextView && it.text == "See all members" } }
            click("See all members")
            idleUntil { current() is GeneralMembersListFragment }
            assertTrue(current() is GeneralMembersListFragment)
            // The network's hosts: the member hosts it.
            val view = current()!!.requireView() as ViewGroup
            val canvas = Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888))
            fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
            val texts = { view.draw(canvas); nodes((view.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }
            val host = { "Ada Host" in texts() }
            idleUntil(host)
            assertTrue(host())
        }
    }

    private fun current() = runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull()
    private fun button() = views(current()!!.requireView()).filterIsInstance<Button>().first { it.id == R.id.button }
    private fun click(text: String) = views(current()!!.requireView()).first { it is TextView && it.text == text }.performClick()
    private fun bought() = api.server.data.getAsJsonArray("purchases").any { it.asJsonObject.get("bundleId").asLong == 310L }

    /** The plan screen's See more: the bundle's product list. */
    private fun openProductList(type: String) {
        openScreen(type)
        click("See more")
        idleUntil { (current() as? ProductListPopup)?.view != null }
    }

    private fun openScreen(type: String) {
        Network.current().transitionalFeatureFlags = arrayListOf("privacy_breakdown")
        PlanAboutLauncher.forBundle(BundleData().apply {
            id = 310; name = "Woodworking Pass"; source = "internal"; this.type = type
            plans = arrayListOf(PlanData().apply { id = 311; this.type = "one_time"; amount = 5000 })
            products = arrayListOf(BundleThinData().apply { name = "Lathe room" })
        }).go()
        idleUntil { (current() as? InternalPlanAboutFragment)?.view != null }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
