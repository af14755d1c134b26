/*
 * Asks for the email a network list goes to. The body's EditComponent edits the view model's
 * emailInput. On tap, the footer's Next button reads that input and validates it. A valid address
 * is stored in the shared onboarding credentials and the run moves forward; an invalid one marks
 * the field with an error.
 */
package com.syrino.android.features.onboarding.external.screens

import androidx.fragment.app.viewModels
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Asks for the email the member's network list goes to; the Next button ([footerComponent]) sits in the footer. */
class ExternalNetworkListPromptFragment : FullComponentFragment() {
    /**
     * The fragment-scoped ViewModel keeps the typed email across configuration changes.
     */
    val viewModel: ExternalNetworkListPromptFragmentModel by viewModels()
    /**
     * The button is built with the fragment, but its handler reads viewModel only when tapped.
     */
    val footerComponent = ButtonComponent(ButtonModel().setButtonText(MNString.fromStringRes(R.string.onboarding_next)).setOnClickHandler {
        val email = viewModel.emailInput.inputText.get(this)
        // An invalid address never reaches the shared credentials; the stored email stays as it
        // was.
        if (StringUtil.isValidEmailAddress(email)) {
            ExternalOnboarding.userCredentials.email = email
            // Moves forward only after the email is stored, so later steps can read it.
            viewModel.strategy.goForward()
        } else viewModel.showInvalidEmail()
    })

    override fun onSetupComponents() {
        addBodyComponent(EditComponent(viewModel.emailInput))
        addFooterComponent(0, footerComponent)
    }
}
