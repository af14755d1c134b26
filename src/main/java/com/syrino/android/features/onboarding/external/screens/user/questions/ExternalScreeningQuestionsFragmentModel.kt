package com.syrino.android.features.onboarding.external.screens.user.questions

import androidx.lifecycle.ViewModel
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding

/** Model behind external onboarding's screening questions: once they are answered the run goes on to its next screen. */
open class ExternalScreeningQuestionsFragmentModel : ViewModel() {
    fun goForward() = ExternalOnboarding.navigator.currentStrategy.goForward()

    /** The header of the screen showing the questions, once it has one. */
    var headerModel: ExternalOnboardingHeaderModel? = null

    /** The onboarding strategy the questions are part of. */
    val strategyType get() = ExternalOnboarding.navigator.strategy
}

/** The screening questions of a paid network. */
class ExternalPaidScreeningQuestionsFragmentModel : ExternalScreeningQuestionsFragmentModel()

/** The screening questions of a private network, whose hosts approve the answers. */
class ExternalPrivateScreeningQuestionsFragmentModel : ExternalScreeningQuestionsFragmentModel() {
    /** One field per question, and the button that submits the answers. */
    val answerInputs = mutableListOf<EditModel>()
    val submitButton = ButtonModel()

    /** The fields show again as they now stand. */
    fun refresh() = answerInputs.forEach { it.markDirty() }

    /** Submit is enabled once every question holds an answer. */
    fun updateSubmitEnabled() = submitButton.markEnabled(answerInputs.all { it.inputText.get(MBApplication.context).isNotBlank() })
}
