/*
 * Shows a settings screen titled for confirming the wallet. Its model moves the onboarding run
 * forward.
 */
package com.syrino.android.features.web3.screens

import androidx.fragment.app.viewModels
import com.syrino.android.R
import com.syrino.android.features.settings.fragments.BaseSettingsFragment

/** External onboarding's wallet confirmation step, over [viewModel]. */
class ExternalWalletConfirmationFragment : BaseSettingsFragment<ExternalWalletConfirmationFragment>() {
    /**
     * Fragment-scoped and lazy.
     */
    val viewModel: ExternalWalletConfirmationModel by viewModels()

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.wallet_confirmation_title)
    }
}
