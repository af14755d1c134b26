package com.syrino.android.features.web3.components

import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A row of the wallets list: one of the member's wallets, busy while it is being selected. */
class WalletListItemModel(val wallet: Wallet) : BaseComponentModel<WalletListItemModel>()
