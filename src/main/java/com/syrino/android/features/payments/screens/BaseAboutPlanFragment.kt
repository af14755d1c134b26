package com.syrino.android.features.payments.screens

import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.components.PriceBreakdownCompositeModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.fragments.BaseInfoFragment

/** The about screen of a plan: an information screen whose member lists do not open profiles. */
abstract class BaseAboutPlanFragment : BaseInfoFragment<BaseAboutPlanFragment>() {
    /** The bundle whose plans the screen offers. */
    abstract val bundle: BundleData
    private var isBuying = false

    /** While a purchase is under way the buy button takes no second tap. */
    fun shouldDisableBuy() = isBuying

    /** Buys [plan] of the bundle; [breakdown] shows the plan being bought. A failure is shown and the button works again. */
    fun onBuyButtonClicked(breakdown: PriceBreakdownCompositeModel, plan: PlanData) {
        isBuying = true
        breakdown.plan = plan
        breakdown.markDirty()
        PaymentController.buyBundle(this, bundle, plan.id, null, { isBuying = false }, { isBuying = false; ToastUtil.showError(it) })
    }
}
