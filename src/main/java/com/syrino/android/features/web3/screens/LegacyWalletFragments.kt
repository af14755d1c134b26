package com.syrino.android.features.web3.screens

import com.syrino.android.features.web3.screens.internal.InternalSelectWalletFragment
import com.syrino.android.features.web3.screens.internal.InternalWalletConfirmationFragment

/** The older entry to the same wallet pick and purchase confirmation. */
class LegacyInternalSelectWalletFragment : InternalSelectWalletFragment()

class LegacyInternalWalletConfirmationFragment : InternalWalletConfirmationFragment()
