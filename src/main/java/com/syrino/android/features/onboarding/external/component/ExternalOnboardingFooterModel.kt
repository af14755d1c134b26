package com.syrino.android.features.onboarding.external.component

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/** The footer under an external onboarding step: its Next button, busy while the step's request runs. */
class ExternalOnboardingFooterModel : BaseComponentModel<ExternalOnboardingFooterModel>() {
    val nextButtonModel = ButtonModel()

    fun markNextButtonBusy() = nextButtonModel.markBusy()
    fun markNextButtonReady() = nextButtonModel.markReady()
    fun markNextButtonIdle() = nextButtonModel.markIdle()

    /** Whether Next can be pressed. */
    var nextButtonEnabled: Boolean
        get() = nextButtonModel.isEnabled
        set(value) { nextButtonModel.markEnabled(value) }
    fun setNextButtonAsNext() = nextButtonModel.setButtonText(MNString.fromStringRes(R.string.onboarding_next))
    fun setNextButtonAsSkip() = nextButtonModel.setButtonText(MNString.fromStringRes(R.string.onboarding_skip))
}
