/*
 * Tells the member that a verification email was sent, naming the address from the fragment's
 * "email" argument. OK pops the parent fragment manager's back stack.
 */
package com.syrino.android.features.migration.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.fragments.compose.FullComposeFragment

/** Tells the member a verification email went to their address; OK closes it. */
class SentVerifyEmailPopup : FullComposeFragment() {
    @Composable
    override fun Body() {
        val style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle()
        Column(Modifier.padding(MNTheme.spaces.spacing200)) {
            BasicText(stringResource(R.string.sent_verify_email_title), style = MNTheme.typography.heading1.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
            // A missing "email" entry shows as an empty address through orEmpty. A fragment with
            // no arguments bundle at all makes requireArguments throw here.
            BasicText(stringResource(R.string.sent_verify_email_body, requireArguments().getString("email").orEmpty()), style = style)
            // popBackStack is asynchronous: the top transaction is removed once the fragment
            // manager runs its pending work.
            BasicText(stringResource(R.string.sent_verify_email_ok), Modifier.clickable { parentFragmentManager.popBackStack() }.padding(vertical = MNTheme.spaces.spacing100), style = style)
        }
    }

    companion object
}
