package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel

/** Model behind the screen that raises the curtain on the member's network once onboarding is done. */
class ExternalRaiseCurtainFragmentModel : BaseExternalOnboardingComponentFragmentModel()
