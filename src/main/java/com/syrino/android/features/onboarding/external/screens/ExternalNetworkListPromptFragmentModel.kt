package com.syrino.android.features.onboarding.external.screens

import androidx.lifecycle.ViewModel
import com.syrino.android.R
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding

/** Model behind the prompt for the email a member's network list goes to: the email field, and the run it moves on. */
class ExternalNetworkListPromptFragmentModel : ViewModel() {
    val emailInput = EditModel()
    val strategy get() = ExternalOnboarding.navigator.currentStrategy

    fun showInvalidEmail() {
        emailInput.hasError = true
        emailInput.leftMessageText = MNString.fromStringRes(R.string.onboarding_invalid_email)
        emailInput.markDirty()
    }
}
