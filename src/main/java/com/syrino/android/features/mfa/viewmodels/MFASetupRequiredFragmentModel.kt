package com.syrino.android.features.mfa.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

/** Model behind the "two-factor setup required" step: its sign-out button shows a spinner while signing out. */
class MFASetupRequiredFragmentModel : ViewModel() {
    var signOutButtonLoading by mutableStateOf(false)
}
