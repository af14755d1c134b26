package com.syrino.android.features.mfa.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

/** Model behind the two-factor setup's key step: its authenticator-app button shows a spinner while it works. */
class MFASetupKeyFragmentModel : ViewModel() {
    var authenticatorAppButtonLoading by mutableStateOf(false)
}
