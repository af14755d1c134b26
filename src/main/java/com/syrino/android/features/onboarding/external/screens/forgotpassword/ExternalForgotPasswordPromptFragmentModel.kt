package com.syrino.android.features.onboarding.external.screens.forgotpassword

import androidx.lifecycle.ViewModel
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding

/** Model behind external onboarding's forgot-password prompt: the email field, and the onboarding run it moves on. */
class ExternalForgotPasswordPromptFragmentModel : ViewModel() {
    val emailModel = EditModel()
    val strategy get() = ExternalOnboarding.navigator.currentStrategy
}
