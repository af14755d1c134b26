package com.syrino.android.features.onboarding.external.screens.user.profile

import androidx.lifecycle.ViewModel
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding

/** Model behind external onboarding's account form: three fields filled in turn, and the button that submits them. */
class ExternalAccountManagementFragmentModel : ViewModel() {
    @JvmField val firstInput = EditModel()
    @JvmField val secondInput = EditModel()
    @JvmField val thirdInput = EditModel()
    val primaryButton = ButtonModel()

    /** The button is enabled once every field holds text. */
    fun onInputChanged() = primaryButton.markEnabled(listOf(firstInput, secondInput, thirdInput).all { it.inputText.get(MBApplication.context).isNotBlank() })

    /** Done on the last field does what the button does, while the button would take a click. */
    fun submit() {
        if (primaryButton.isEnabled && !primaryButton.isBusy) primaryButton.onClickHandler?.run()
    }

    val strategy get() = ExternalOnboarding.navigator.currentStrategy
}
