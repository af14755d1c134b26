package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel

/** Model behind the alert that the member's network list was sent; its button moves the run on. */
class ExternalAlertNetworkListSentFragmentModel : BaseExternalOnboardingComponentFragmentModel()
