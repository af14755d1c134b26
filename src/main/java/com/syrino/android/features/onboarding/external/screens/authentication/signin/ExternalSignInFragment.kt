/*
 * Builds the sign-in screen's components from its model and watches the keyboard.
 * onSetupComponents makes the container, wires the sign-in button to the model's signIn with this
 * fragment as handler, and adds the components in order. onViewCreated then installs a
 * window-insets listener that reports the keyboard's visibility on each insets change.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signin

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import app.actions5.DispatchAction
import app.callbacks2.CallbackDispatcher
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
    /**
     * Null until onSetupComponents runs; the !! there relies on it being set just before.
     */
    var informerContainer: ContainerComponent? = null

    override fun onSetupComponents() {
        informerContainer = ContainerComponent.create()
        viewModel.buttonModel.setOnClickHandler { viewModel.signIn(this) }
        addBodyComponent(EditComponent(viewModel.emailInput), ButtonComponent(viewModel.buttonModel), informerContainer!!,
            ButtonComponent(ButtonModel().setButtonText(MNString.fromStringRes(R.string.forgot_password)).setOnClickHandler(DispatchAction(viewModel, this, 5))))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes whether the IME inset is visible to CallbackDispatcher 23, and returns the insets
        // as they came, so none are consumed here.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets -> CallbackDispatcher(this, 23).accept(insets.isVisible(WindowInsetsCompat.Type.ime())); insets }
    }
}
