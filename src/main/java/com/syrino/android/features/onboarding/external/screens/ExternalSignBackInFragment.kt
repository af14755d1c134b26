package com.syrino.android.features.onboarding.external.screens

import androidx.fragment.app.viewModels
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Shown to a member whose session ended: adding a network starts the app again. */
class ExternalSignBackInFragment : FullComponentFragment() {
    val viewModel: BaseExternalOnboardingComponentFragmentModel by viewModels()
}
