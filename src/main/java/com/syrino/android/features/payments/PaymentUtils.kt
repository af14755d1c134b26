package com.syrino.android.features.payments

import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.models.utils.ToastUtil

/** What follows a payment. */
object PaymentUtils {
    private var coachmarkShown = false

    /** After the first payment of a run, tells once where purchases are managed, when the payment's own toast has had its time. */
    fun showPaymentCoachmarkIfNeeded() {
        if (coachmarkShown) return
        coachmarkShown = true
        AppUtil.runAfterDelay(ToastUtil.SHOWN_MS) { ToastUtil.showDefault(R.string.payment_coachmark) }
    }

    /** The join button's text on a paid space whose suggested plan costs nothing: unlock with a token, or join for free. */
    @JvmStatic
    fun getSpacePaidButtonText(space: OwnableSpace): String = MBApplication.context.getString(
        if (space.suggestedPlan.isTokenGated) R.string.space_paid_button_token_gated else R.string.space_paid_button_join_free)
}
