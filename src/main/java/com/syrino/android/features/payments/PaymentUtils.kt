package com.syrino.android.features.payments

import com.syrino.android.R
import com.syrino.android.models.utils.ToastUtil

/** What follows a payment. */
object PaymentUtils {
    private var coachmarkShown = false

    /** After the first payment of a run, tells once where purchases are managed. */
    fun showPaymentCoachmarkIfNeeded() {
        if (coachmarkShown) return
        coachmarkShown = true
        ToastUtil.showDefault(R.string.payment_coachmark)
    }
}
