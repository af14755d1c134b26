package com.syrino.android.features.web3.screens.internal

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.settings.fragments.TitledSettingsFragment
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.models.json.Wallet

/** Picking the wallet to buy a bundle with: the member's wallets, and the continue button, enabled once one is picked. */
open class InternalSelectWalletFragment : TitledSettingsFragment(R.string.wallet_select_title) {
    val walletsListComposite = WalletsListComposite(WalletsListModel())
    val continueButton = ButtonComponent(ButtonModel().setButtonText(MNString.fromStringRes(R.string.wallet_continue)).markEnabled(false))
    /** The picked wallet; an empty one while none is. */
    var selectedWallet = Wallet()

    override fun onSetupComponents() {
        super.onSetupComponents()
        walletsListComposite.onItemClickedHandler = { _, wallet ->
            selectedWallet = wallet
            continueButton.model.markEnabled(true)
        }
        addBodyComponent(walletsListComposite, continueButton)
    }
}

/** Buying a bundle with the wallet picked before: the purchase runs with this screen as its owner. */
open class InternalWalletConfirmationFragment : TitledSettingsFragment(R.string.wallet_confirmation_title)
