package com.syrino.android.features.onboarding.external.screens.authentication.signin

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel

/** Model behind external onboarding's sign-in: the email field, and the button that signs in (busy while it does). */
class ExternalSignInFragmentModel : BaseExternalOnboardingComponentFragmentModel() {
    val emailInput = EditModel()
    val buttonModel = ButtonModel()
}
