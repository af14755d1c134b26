package com.syrino.android.features.web3.screens

import com.syrino.android.R
import com.syrino.android.features.settings.fragments.TitledSettingsFragment

/** The member's connected wallets. */
class WalletManagementFragment : TitledSettingsFragment(R.string.title_wallet_management)
