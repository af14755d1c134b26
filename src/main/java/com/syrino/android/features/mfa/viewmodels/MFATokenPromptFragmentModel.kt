package com.syrino.android.features.mfa.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

/** Model behind the two-factor token prompt: its Continue button shows a spinner while the token is checked. */
class MFATokenPromptFragmentModel : ViewModel() {
    @set:JvmName("updateContinueButtonLoading")
    var continueButtonLoading by mutableStateOf(false)

    fun setContinueButtonLoading(loading: Boolean) {
        continueButtonLoading = loading
    }
}
