package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel

/** Model behind the step that finishes an account made through single sign-on: its button sends the account. */
class ExternalSSOFinishAccountCreationFragmentModel : BaseExternalOnboardingComponentFragmentModel() {
    val buttonModel = ButtonModel()
}
