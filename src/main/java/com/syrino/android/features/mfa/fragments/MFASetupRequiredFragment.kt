/*
 * Shows the "two-factor setup required" title and one sign-out button whose label and enabled
 * state follow the view model's signOutButtonLoading. A tap runs ComponentLazyDispatcher(this,
 * 28). This file never sets the flag itself, so the button's busy state depends on what that call
 * reaches.
 */
package com.syrino.android.features.mfa.fragments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import app.velnetor.ComponentLazyDispatcher
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.mfa.viewmodels.MFASetupRequiredFragmentModel
import com.syrino.android.ui.fragments.compose.FullComposeFragment

/** The network asks for two-factor sign-in that the member hasn't set up: the member can sign out. */
class MFASetupRequiredFragment : FullComposeFragment() {
    /**
     * The default viewModels() needs no factory because the model has a no-argument constructor.
     * The model is kept across configuration changes.
     */
    val viewModel: MFASetupRequiredFragmentModel by viewModels()

    @Composable
    override fun Body() {
        Column(Modifier.padding(MNTheme.spaces.spacing200)) {
            BasicText(stringResource(R.string.mfa_setup_required_title), style = MNTheme.typography.heading1.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
            // The click is disabled while signing out, so a second tap can't start another
            // sign-out.
            BasicText(stringResource(if (viewModel.signOutButtonLoading) R.string.mfa_setup_required_signing_out else R.string.mfa_setup_required_sign_out),
                Modifier.clickable(enabled = !viewModel.signOutButtonLoading) { ComponentLazyDispatcher(this@MFASetupRequiredFragment, 28)() },
                style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
        }
    }
}
