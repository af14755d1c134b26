package com.syrino.android.features.onboarding.external.screens.forgotpassword

import androidx.lifecycle.ViewModel
import com.syrino.android.R
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding

/** Model behind external onboarding's forgot-password prompt: the email field (the email kept on the way in it), and the onboarding run it moves on. */
class ExternalForgotPasswordPromptFragmentModel : ViewModel() {
    val emailModel = EditModel().apply { hintText = MNString.fromStringRes(R.string.sign_in_email); inputText = MNString.fromString(ExternalOnboarding.userCredentials.email) }
    val strategy get() = ExternalOnboarding.navigator.currentStrategy
}
