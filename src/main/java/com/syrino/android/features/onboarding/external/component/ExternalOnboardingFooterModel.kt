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

    fun setNextButtonAsNext() = nextButtonModel.setButtonText(MNString.fromStringRes(R.string.onboarding_next))
    fun setNextButtonAsSkip() = nextButtonModel.setButtonText(MNString.fromStringRes(R.string.onboarding_skip))
    fun setNextButtonEnabled(enabled: Boolean) = nextButtonModel.markEnabled(enabled)
    /** Whether Next can be pressed; set as a property or through setNextButtonEnabled (hence the setter's JVM name). */
    var nextButtonEnabled: Boolean
        get() = nextButtonModel.isEnabled
        @JvmName("assignNextButtonEnabled") set(value) { setNextButtonEnabled(value) }
}
