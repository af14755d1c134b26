package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel

/** Model behind the step that asks for the member's location; once it is saved the run goes on. */
class ExternalShareLocationFragmentModel : BaseExternalOnboardingComponentFragmentModel()
