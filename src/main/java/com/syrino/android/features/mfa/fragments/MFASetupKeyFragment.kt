/*
 * Shows the shared secret and two actions: one hands the otpauth URL to whatever app handles
 * ACTION_VIEW for it, and the other opens the token prompt, which checks the code. The payload is
 * read lazily from the "mfa_setup_payload" argument that create stores, so the fragment must be
 * made through create. The view model holds only the app button's loading flag, which Compose
 * redraws on.
 */
package com.syrino.android.features.mfa.fragments

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.mfa.data.MFASetupPayload
import com.syrino.android.features.mfa.viewmodels.MFASetupKeyFragmentModel
import com.syrino.android.ui.fragments.compose.FullComposeFragment

/** The two-factor setup's key step: the secret to type into an authenticator app, or a button handing it to one. */
class MFASetupKeyFragment : FullComposeFragment() {
    val viewModel: MFASetupKeyFragmentModel by viewModels()
    /**
     * getSerializable(String) is deprecated on newer API levels. The cast throws if the argument
     * is missing or holds another type.
     */
    @Suppress("DEPRECATION")
    private val payload by lazy { requireArguments().getSerializable("mfa_setup_payload") as MFASetupPayload }

    @Composable
    override fun Body() {
        val style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle()
        Column(Modifier.padding(MNTheme.spaces.spacing200)) {
            BasicText(stringResource(R.string.mfa_setup_key_title), style = MNTheme.typography.heading1.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
            BasicText(payload.secret, style = style)
            // While the flag is set, the label switches to the opening text and the click is
            // disabled, so repeated taps are ignored.
            BasicText(stringResource(if (viewModel.authenticatorAppButtonLoading) R.string.mfa_setup_key_opening else R.string.mfa_setup_key_open_app),
                Modifier.clickable(enabled = !viewModel.authenticatorAppButtonLoading) { openAuthenticatorApp() }.padding(vertical = MNTheme.spaces.spacing100), style = style)
            BasicText(stringResource(R.string.mfa_setup_next), Modifier.clickable { openTokenPrompt() }, style = style)
        }
    }

    /**
     * runCatching drops any failure to start the activity, such as no app handling the URL. The
     * flag is set back to false in either case, so the button never stays disabled.
     */
    private fun openAuthenticatorApp() {
        viewModel.authenticatorAppButtonLoading = true
        runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(payload.otpAuthUrl))) }
        viewModel.authenticatorAppButtonLoading = false
    }

    /** The code from the app is checked by the server (MFATokenPromptFragment.onTokenEntered). */
    private fun openTokenPrompt() = MFATokenPromptFragment.create().show()

    /**
     * Same argument key as MFASetupIntroductionFragment.create. A fragment built with the bare
     * constructor has no arguments, and requireArguments throws when the payload is first read.
     */
    companion object {
        @JvmStatic
        fun create(payload: MFASetupPayload) = MFASetupKeyFragment().apply { arguments = bundleOf("mfa_setup_payload" to payload) }
    }
}
