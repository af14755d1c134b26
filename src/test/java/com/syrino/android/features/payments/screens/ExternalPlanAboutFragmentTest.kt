/*
 * Launches the about screen for an external bundle with no network loaded, then waits until its
 * host list, fetched from the fake server, shows the expected names. The text is gathered by
 * walking the fragment's view tree on each poll, since the list fills in only after the request is
 * answered.
 */
package com.syrino.android.features.payments.screens

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.payments.PlanAboutLauncher
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A network bundle's about screen lists the bundle's hosts, fetched from the server. */
@RunWith(RobolectricTestRunner::class)
class ExternalPlanAboutFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun listsTheBundlesHosts() {
        MainActivityTest.startWithoutNetwork().use { controller ->
            PlanAboutLauncher.forBundle(BundleData().apply { id = 300; name = "Makers Pro"; source = "external" }).go()
            // Gives an empty list until the fragment exists and has a view, so the wait below can
            // poll from the start.
            val texts = { controller.get().supportFragmentManager.fragments.filterIsInstance<ExternalPlanAboutFragment>().firstOrNull()?.view
                ?.let { views(it).filterIsInstance<TextView>().map { v -> v.text.toString() } }.orEmpty() }
            // Waits on the second expected name; the assertion then checks that both are shown.
            idleUntil { "Ben Joiner" in texts() }
            assertTrue(texts().containsAll(listOf("Ada Host", "Ben Joiner")))
        }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
