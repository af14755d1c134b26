package com.syrino.android.features.settings.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.json.finance.PurchasedBundleData
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The plan screen of a bought bundle loads it from the API stand-in and shows its status, price and invoices. */
@RunWith(RobolectricTestRunner::class)
class SettingsPlanFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun showsTheBoughtBundlesStatusPriceAndInvoices() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            val screen = SettingsPlanFragment.create(PurchasedBundleData().also { it.id = 320 }).apply { show() }
            fun texts() = screen.view?.let { views(it) }.orEmpty().filterIsInstance<TextView>().map { it.text.toString() }
            idleUntil { "Paid" in texts() }
            val texts = texts()
            assertEquals("Paid", texts[texts.indexOf("Settings plan status") + 1])
            assertEquals("USD 25.00", texts[texts.indexOf("string_2131887999") + 1])
            assertEquals("Mar 2, 2026", texts[texts.indexOf("Shop settings invoice section") + 1])
        }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
