/*
 * Shows a titled settings screen whose body is a list of the member's wallets, built from a fresh
 * list model that starts empty.
 */
package com.syrino.android.features.web3.screens

import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import androidx.fragment.app.viewModels
import com.syrino.android.R
import com.syrino.android.features.settings.fragments.TitledSettingsFragment
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel

/** External onboarding's wallet step: the member's wallets, one of which the run goes on with. */
class ExternalSelectWalletFragment : TitledSettingsFragment(R.string.wallet_select_title) {
    /**
     * Built with the fragment, so each instance gets its own list model.
     */
    val walletsListComposite = WalletsListComposite(WalletsListModel())

    override fun onSetupComponents() {
        super.onSetupComponents()
        addBodyComponent(walletsListComposite)
    }

    /**
     * Lazy and scoped to this fragment, so it is created on first access.
     */
    val viewModel: BaseExternalOnboardingComponentFragmentModel by viewModels()
}
