/*
 * Checks that a one-time paid plan is recorded as bought only when billing reports payment. It
 * does this through InternalOnboarding's launch and a purchased-bundle query against the API
 * server rule. Each helper starts a call, then pumps the main looper until its callback sets a
 * result or 20 seconds pass.
 */
package com.syrino.android.features.onboarding.internal

import android.os.Looper
import api.ApiServerRule
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.payments.Billing
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InternalOnboardingTest {
    @get:Rule val api = ApiServerRule()

    @After
    fun stop() { Billing.answerPaidForTest(false) }

    private fun buy(): Any? {
        // Bundle 310 with plan 311; bought queries the same bundle id, 310.
        val bundle = BundleData().apply { id = 310; type = "one_time" }
        val plan = PlanData().apply { id = 311; type = "one_time"; amount = 5000 }
        var status: Any? = null
        InternalOnboarding.launchOnboarding(null, MainScope(), bundle, plan, onComplete = MNBiConsumer { s, _ -> status = s })
        val end = System.currentTimeMillis() + 20000
        // Returns null on timeout, which then fails the caller's assertEquals.
        while (status == null && System.currentTimeMillis() < end) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() }
        return status
    }

    private fun bought(): Any? {
        var result: Any? = null
        // The success and error callbacks both store into result, so callers tell them apart by
        // type.
        NetworkPresenter.getPurchasedBundle(null, 310, { result = it }, { result = it })
        val end = System.currentTimeMillis() + 20000
        while (result == null && System.currentTimeMillis() < end) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() }
        return result
    }

    @Test
    fun aPaidPlanIsBoughtOnlyOnceBillingSaysPaid() {
        assertEquals(InternalOnboardingResultStatus.ERROR, buy())
        // With no payment, the server has no purchase recorded for bundle 310 and answers 404.
        assertEquals(404, (bought() as CommandError).status)

        // From here billing reports every purchase as paid, until the reset after the test.
        Billing.answerPaidForTest(true)
        assertEquals(InternalOnboardingResultStatus.PLAN_PURCHASED, buy())
        assertEquals("Woodworking Pass", (bought() as BundleData).name)
    }
}
