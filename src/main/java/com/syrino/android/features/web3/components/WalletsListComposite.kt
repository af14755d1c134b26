package com.syrino.android.features.web3.components

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** The member's wallets; [onAddWalletHandler] connects a new one and runs the action it is given once done. */
class WalletsListModel : BaseComponentModel<WalletsListModel>() {
    val walletsList: MutableList<Wallet> = Wallets()
    var onAddWalletHandler: MNBiConsumer<CreateWalletBody, MNAction>? = null
}

/** The member's wallets by address and, under them, the action text that adds a wallet (busy while it is added). */
class WalletsListComposite(model: WalletsListModel) : BaseCompositeComponent<WalletsListComposite, WalletsListModel>(model) {
    val addWalletButton = LegacyTextComponent(LegacyTextModel().setText(R.string.wallet_add))
    val actionTextComponent: BaseComponent<*, *> get() = addWalletButton
    val walletsPresenter get() = model

    override fun onSetupComponents() {
        model.walletsList.forEach { containerComponent.addChild(TextComponent(TextModel().setText(it.address))) }
        containerComponent.addChild(addWalletButton)
    }

    /** What a tap on a wallet's row does (the screen picks it); set by the screen. */
    var onItemClickedHandler: (WalletListItemModel, Wallet) -> Unit = { _, _ -> }
}
