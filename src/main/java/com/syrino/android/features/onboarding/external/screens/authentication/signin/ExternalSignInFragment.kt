package com.syrino.android.features.onboarding.external.screens.authentication.signin

import androidx.fragment.app.viewModels
import app.actions5.DispatchAction
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * External onboarding's sign-in: the email field, the sign-in button and "forgot password" (which takes the email typed
 * along); [informerContainer] hides while the keyboard shows.
 */
class ExternalSignInFragment : FullComponentFragment() {
    val viewModel: ExternalSignInFragmentModel by viewModels()
    var informerContainer: ContainerComponent? = null

    override fun onSetupComponents() {
        informerContainer = ContainerComponent.create()
        addBodyComponent(EditComponent(viewModel.emailInput), ButtonComponent(viewModel.buttonModel), informerContainer!!,
            ButtonComponent(ButtonModel().setButtonText(MNString.fromStringRes(R.string.forgot_password)).setOnClickHandler(DispatchAction(viewModel, this, 5))))
    }
}
