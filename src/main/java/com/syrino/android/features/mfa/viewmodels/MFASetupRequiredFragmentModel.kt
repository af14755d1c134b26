package com.syrino.android.features.mfa.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import app.velnetor.MultiActionConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Model behind the "two-factor setup required" step: its sign-out button shows a spinner while signing out. */
class MFASetupRequiredFragmentModel : ViewModel() {
    var signOutButtonLoading by mutableStateOf(false)

    /** Signs out in [scope] with the button busy; once signed out, [onSignedOut] runs (MultiActionConsumer 12). */
    fun onSignOutClicked(scope: CoroutineScope, onSignedOut: () -> Any?) {
        signOutButtonLoading = true
        scope.launch { App.signOut(this@MFASetupRequiredFragmentModel, MNAction { MultiActionConsumer(this@MFASetupRequiredFragmentModel, onSignedOut, 12).accept(true) }) }
    }
}
