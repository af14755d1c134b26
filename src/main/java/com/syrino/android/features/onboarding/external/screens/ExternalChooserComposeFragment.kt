/*
 * Offers the two ways into an external onboarding run as centred, tappable texts. One begins the
 * navigator's sign-in strategy. The other begins LAUNCH_MULTI_TENANT at its NETWORK_CATEGORY
 * screen. Both texts share a heading style coloured with the header-theme on-surface colour. The
 * override draws with no padding, while the overload lets a caller inset the column.
 */
package com.syrino.android.features.onboarding.external.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.ui.fragments.compose.BaseExternalOnboardingComposeFragment

/** The launch flow's choice: sign in to a network, or go on to find one. */
class ExternalChooserComposeFragment : BaseExternalOnboardingComposeFragment() {
    /**
     * The base class's entry point; it passes zero padding.
     */
    @Composable
    override fun Body() = Body(PaddingValues())

    @Composable
    fun Body(padding: PaddingValues) {
        // Signed out there is no network: its header colour is black, so in dark mode the choices take the light text colour.
        val style = MNTheme.typography.heading4.copyWithColor(MNTheme.colors.headerThemeOnSurface).toTextStyle()
        // The column fills the space and centres both choices vertically and horizontally.
        Column(Modifier.fillMaxSize().padding(padding), Arrangement.Center, Alignment.CenterHorizontally) {
            // Because padding follows clickable, the spacing200 padding lies inside the tap target
            // and enlarges it.
            BasicText(stringResource(R.string.external_chooser_sign_in),
                Modifier.clickable { ExternalOnboarding.navigator.beginNetworkSignIn() }.padding(MNTheme.spaces.spacing200), style = style)
            // Passing NETWORK_CATEGORY starts the multi-tenant run from that screen, not from the
            // screen the strategy would begin on.
            BasicText(stringResource(R.string.external_chooser_find_network),
                Modifier.clickable { ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT, ExternalOnboardingScreen.NETWORK_CATEGORY) }.padding(MNTheme.spaces.spacing200), style = style)
        }
    }
}
