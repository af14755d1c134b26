package com.syrino.android.features.payments.screens

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.models.utils.ToastUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** An internal bundle's about screen lists the network's bundles on offer (only then does its button enroll) and the bundle's members; Enroll now, billing answering unpaid, buys nothing. */
@RunWith(RobolectricTestRunner::class)
class InternalPlanAboutFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun bundlesOnOfferEnableEnrolling() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            idleUntil { User.current().id != 0L }
            Network.current().transitionalFeatureFlags = arrayListOf("privacy_breakdown")
            val bundle = BundleData().apply {
                id = 310; name = "Woodworking Pass"; source = "internal"
                plans = arrayListOf(PlanData().apply { id = 311; type = "one_time"; amount = 5000 })
            }
            PlanAboutLauncher.forBundle(bundle).go()
            val screen = { controller.get().supportFragmentManager.fragments.filterIsInstance<InternalPlanAboutFragment>().firstOrNull()?.view }
            val button = { views(screen()!!).filterIsInstance<Button>().single { it.id == R.id.button } }
            val card = { views(screen()!!).any { it is TextView && it.text.startsWith("Makers Pro") } }
            val member = { views(screen()!!).any { it is TextView && it.text == "Cleo Turner" } }
            idleUntil { screen() != null && card() && member() }
            assertTrue(card())
            assertEquals("Button enroll now", button().text.toString())
            assertTrue(button().isEnabled)
            assertTrue(member())
            button().performClick()
            idleUntil { (ToastUtil.popupWindow?.contentView as? TextView)?.text?.toString() == "The payment was not completed" }
            assertTrue(api.server.data.getAsJsonArray("purchases").none { it.asJsonObject.get("bundleId").asLong == 310L })
        }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
