package com.syrino.android.features.onboarding.external.screens.authentication.signin

import androidx.fragment.app.viewModels
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** External onboarding's sign-in: the email field and the sign-in button; [informerContainer] hides while the keyboard shows. */
class ExternalSignInFragment : FullComponentFragment() {
    val viewModel: ExternalSignInFragmentModel by viewModels()
    var informerContainer: ContainerComponent? = null

    override fun onSetupComponents() {
        informerContainer = ContainerComponent.create()
        addBodyComponent(EditComponent(viewModel.emailInput), ButtonComponent(viewModel.buttonModel), informerContainer!!)
    }
}
