/*
 * Lays out the forgot-password prompt from its model: an edit component over the model's email
 * field, then a Next button built in place.
 */
package com.syrino.android.features.onboarding.external.screens.forgotpassword

import androidx.fragment.app.viewModels
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.chat.fragments.ConversationToggleConsumer
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** External onboarding's forgot-password prompt: the email field, and Next, which keeps a valid email and goes on (ConversationToggleConsumer 11). */
class ExternalForgotPasswordPromptFragment : FullComponentFragment() {
    val viewModel: ExternalForgotPasswordPromptFragmentModel by viewModels()

    /**
     * On each click, Next's handler creates a ConversationToggleConsumer from the model, this
     * fragment and 11, and hands it null.
     */
    override fun onSetupComponents() = addBodyComponent(EditComponent(viewModel.emailModel),
        ButtonComponent(ButtonModel().setButtonText(MNString.fromStringRes(R.string.onboarding_next)).setOnClickHandler { ConversationToggleConsumer(viewModel, this, 11).accept(null) }))
}
