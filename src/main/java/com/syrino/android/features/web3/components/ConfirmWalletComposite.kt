/*
 * Builds the card that confirms paying for a plan with a chosen wallet. The model carries the
 * bundle, plan, wallet and confirm callback. The composite lays out the wallet's address, the
 * plan's price with its interval, and a confirm button. A tap marks the button busy and then hands
 * the callback an action that undoes that, so the callback decides when the button is usable
 * again.
 */
package com.syrino.android.features.web3.components

import actions.IdleMarkAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** Buying [plan] of [bundle] with [wallet]; the confirm handler gets the action that sets the button idle again. */
class ConfirmWalletModel(val bundle: BundleData, val plan: PlanData, val wallet: Wallet) : BaseComponentModel<ConfirmWalletModel>() {
    var onConfirmClickHandler: MNConsumer<in MNAction>? = null
}

/** The wallet's address, the plan's price, and the button that confirms the purchase. */
class ConfirmWalletComposite(model: ConfirmWalletModel) : BaseCompositeComponent<ConfirmWalletComposite, ConfirmWalletModel>(model) {
    override fun onSetupComponents() {
        val button = ButtonModel().setButtonText(resolveString(R.string.wallet_confirm))
        button.setOnClickHandler {
            // Marked busy before the handler runs, so the busy state already shows while the
            // handler starts its work.
            button.markBusy()
            model.onConfirmClickHandler?.accept(IdleMarkAction(button, 1))
        }
        // Children appear in this order: address, price, button.
        containerComponent
            .addChild(TextComponent(TextModel().setText(model.wallet.address)))
            .addChild(TextComponent(TextModel().setText(model.plan.buildPriceAmountWithIntervalText())))
            .addChild(ButtonComponent(button))
    }
}
