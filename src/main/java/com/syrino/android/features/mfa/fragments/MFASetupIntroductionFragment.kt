/*
 * Shows the first step of two-factor setup: a title, the account's email taken from the view
 * model's payload, and a Next button that opens the key step with that same payload. The view
 * model comes from the factory that ComponentLazyDispatcher(this, 27) returns. The screen opens as
 * a popup, and the payload moves on to the next step under the "mfa_setup_payload" argument key.
 */
package com.syrino.android.features.mfa.fragments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.velnetor.ComponentLazyDispatcher
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.mfa.data.MFASetupPayload
import com.syrino.android.features.mfa.viewmodels.MFASetupIntroductionFragmentModel
import com.syrino.android.ui.fragments.compose.FullComposeFragment

/** The two-factor setup's first step: what it is, for the account its payload names. */
class MFASetupIntroductionFragment : FullComposeFragment() {
    /**
     * viewModels is lazy, so the factory is fetched and cast the first time Body reads viewModel.
     * A result that is not a ViewModelProvider.Factory throws ClassCastException at that point.
     */
    val viewModel: MFASetupIntroductionFragmentModel by viewModels { ComponentLazyDispatcher(this, 27)() as ViewModelProvider.Factory }

    /** The setup opens in the full-screen popup, which its last step closes (MultiInitializer 19). */
    override fun isPopupNavigation() = true

    @Composable
    override fun Body() {
        Column(Modifier.padding(MNTheme.spaces.spacing200)) {
            BasicText(stringResource(R.string.mfa_setup_introduction_title), style = MNTheme.typography.heading1.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
            BasicText(viewModel.payload.email, style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
            // Next hands the same payload to MFASetupKeyFragment.create, which stores it under the
            // argument key that the key step reads back.
            BasicText(stringResource(R.string.mfa_setup_next), Modifier.clickable { MFASetupKeyFragment.create(viewModel.payload).show() }
                .padding(vertical = MNTheme.spaces.spacing100), style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
        }
    }

    companion object {
        /**
         * Stores the payload as a Serializable argument under "mfa_setup_payload", the same key
         * MFASetupKeyFragment uses. Fragment arguments are kept when the fragment is re-created.
         */
        @JvmStatic
        fun create(payload: MFASetupPayload) = MFASetupIntroductionFragment().apply { arguments = bundleOf("mfa_setup_payload" to payload) }
    }
}
