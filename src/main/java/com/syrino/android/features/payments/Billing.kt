package com.syrino.android.features.payments

import androidx.annotation.VisibleForTesting
import com.syrino.android.data.json.finance.PlanData

/**
 * Stand-in for the store's billing, which can't be reached here: every charge answers unpaid.
 * Only a test's own call to [answerPaidForTest] changes that.
 */
object Billing {
    private var paid = false

    @VisibleForTesting
    fun answerPaidForTest(paid: Boolean) { this.paid = paid }

    /** Charges the plan's price; true only when it was paid. */
    fun charge(plan: PlanData): Boolean = paid
}
