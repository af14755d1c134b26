package com.syrino.android.features.mfa.fragments

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import app.actions2.MultiInitializer
import app.callbacks2.CallbackDispatcher
import app.velnetor.MultiActionConsumer
import com.syrino.android.R
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.User
import com.syrino.android.features.mfa.viewmodels.MFATokenPromptFragmentModel
import com.syrino.android.ui.fragments.compose.FullComposeFragment

/** Asks for the authenticator app's code; Continue hands it to [onTokenEntered] and spins until the check answers. */
class MFATokenPromptFragment : FullComposeFragment() {
    val viewModel: MFATokenPromptFragmentModel by viewModels()
    val token = TextFieldState()
    /** The code is checked by the server; once it matches, the setup's popup closes with its success flag (MultiInitializer 19). Set here, it outlives a rotation. */
    var onTokenEntered: (String) -> Unit = { token ->
        NetworkPresenter.verifyMFA(viewModel, token, MultiActionConsumer({ User.current().mfaEnabled = true; MultiInitializer(19)() }, viewModel, 13), CallbackDispatcher(viewModel, 3))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again (a turn, or after the app was ended in the background): the code typed shows again.
        savedInstanceState?.getString(TOKEN)?.let(token::setTextAndPlaceCursorAtEnd)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(TOKEN, token.text.toString())
    }

    @Composable
    override fun Body() {
        val style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle()
        Column(Modifier.padding(MNTheme.spaces.spacing200)) {
            BasicText(stringResource(R.string.mfa_token_prompt_title), style = MNTheme.typography.heading1.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
            BasicTextField(token, Modifier.padding(vertical = MNTheme.spaces.spacing100), textStyle = style)
            BasicText(stringResource(if (viewModel.continueButtonLoading) R.string.mfa_token_prompt_checking else R.string.mfa_token_prompt_continue),
                Modifier.clickable(enabled = !viewModel.continueButtonLoading && token.text.isNotEmpty()) {
                    viewModel.setContinueButtonLoading(true)
                    onTokenEntered(token.text.toString())
                }, style = style)
        }
    }

    companion object {
        private const val TOKEN = "token"

        @JvmStatic
        fun create() = MFATokenPromptFragment()
    }
}
