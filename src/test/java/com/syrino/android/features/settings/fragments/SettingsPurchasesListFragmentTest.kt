package com.syrino.android.features.settings.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiServerRule
import com.syrino.android.contexts.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The active subscriptions list shows each bought bundle with its price and start date. */
@RunWith(RobolectricTestRunner::class)
class SettingsPurchasesListFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun activeSubscriptionsListTheBoughtBundle() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            val list = SettingsPurchasesListFragment.forActiveSubscriptions().apply { show() }
            val end = System.currentTimeMillis() + 5000
            fun texts() = list.view?.let { views(it) }.orEmpty().filterIsInstance<TextView>().map { it.text.toString() }
            while ("Makers Pro" !in texts() && System.currentTimeMillis() < end) {
                Thread.sleep(5); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            }
            val texts = texts()
            assertEquals("$10.00 · 2026-01-05T10:00:00Z", texts[texts.indexOf("Makers Pro") + 1])
        }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
