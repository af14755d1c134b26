package com.syrino.android.features.onboarding.external.screens.authentication.signin

import app.callbacks.dispatch.MultiCaseConsumer
import app.solmebex.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Model behind external onboarding's sign-in: the email field (the email kept on the way in it), and the button that signs in (busy while it does). */
class ExternalSignInFragmentModel : BaseExternalOnboardingComponentFragmentModel() {
    val emailInput = EditModel().apply {
        hintText = MNString.fromStringRes(R.string.sign_in_email)
        leftMessageText = MNString.fromStringRes(R.string.onboarding_invalid_email)
        inputText = MNString.fromString(ExternalOnboarding.userCredentials.email)
    }
    val buttonModel = ButtonModel().setButtonText(MNString.fromStringRes(R.string.sign_in))

    /** Signs in with the email typed; a bad one only shows its error. The answer goes on as MultiCaseConsumer 10 takes it, the button idle again (ActionDispatcher 18). */
    fun signIn(handler: SubscriptionHandler) {
        val email = emailInput.inputText.get(handler)
        emailInput.hasError = !StringUtil.isValidEmailAddress(email)
        emailInput.markDirty()
        if (emailInput.hasError) return
        AppUtil.hideKeyboard()
        buttonModel.markBusy()
        App.signIn(this, email, MNConsumer { ActionDispatcher(this, 18).run(); MultiCaseConsumer<AppSessionResult>(10).accept(it) })
    }
}
