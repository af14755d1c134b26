package com.syrino.android.features.onboarding.internal.screens.user.questions

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel

/** Model behind internal onboarding's screening questions: once they are answered the run goes on to its next screen. */
class InternalScreeningQuestionsFragmentModel : BaseInternalOnboardingFragmentModel() {
    fun goForward() = InternalOnboarding.navigator.currentStrategy.goForward()
}
