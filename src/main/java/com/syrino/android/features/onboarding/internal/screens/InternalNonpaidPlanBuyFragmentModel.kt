package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel

/** Model behind onboarding's step that joins a bundle needing no payment. */
class InternalNonpaidPlanBuyFragmentModel : BaseInternalOnboardingFragmentModel()
