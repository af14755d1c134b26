package com.syrino.android.features.mfa.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.features.mfa.data.MFASetupPayload

/** Model behind the two-factor setup's first step: the [payload] the setup goes on with. */
class MFASetupIntroductionFragmentModel(val payload: MFASetupPayload) : ViewModel() {
    class Factory(private val payload: MFASetupPayload) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = MFASetupIntroductionFragmentModel(payload) as T
    }
}
