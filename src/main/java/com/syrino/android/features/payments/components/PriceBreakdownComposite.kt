/*
 * Stacks two text children, the price and then the billing interval. Both are filled from the
 * model's plan on each populate, so replacing plan and marking the model dirty redraws the
 * breakdown for the new plan.
 */
package com.syrino.android.features.payments.components

import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** The plan being bought. */
class PriceBreakdownCompositeModel(var plan: PlanData) : BaseComponentModel<PriceBreakdownCompositeModel>()

/** What a plan costs: its price and, for a subscription, how often it is paid. */
class PriceBreakdownComposite(model: PriceBreakdownCompositeModel) : BaseCompositeComponent<PriceBreakdownComposite, PriceBreakdownCompositeModel>(model) {
    private val priceText = LegacyTextComponent(LegacyTextModel())
    private val intervalText = LegacyTextComponent(LegacyTextModel())

    override fun onSetupComponents() {
        // The order of addChild puts the price above the interval.
        containerComponent.addChild(priceText).addChild(intervalText)
    }

    override fun onPopulateView() {
        priceText.model.setText(model.plan.buildPriceAmountText()).markDirty()
        // The interval text is set for every plan but shown only when the plan is a subscription,
        // so a one-time plan shows just its price.
        intervalText.model.setText(model.plan.intervalText).toggleVisible(model.plan.isSubscription)
    }
}
