package com.syrino.android.features.onboarding.external.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import app.bindings.ViewBindingFactory
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComposeFragmentModel
import com.syrino.android.ui.fragments.compose.BaseExternalOnboardingComposeFragment
import kotlinx.coroutines.delay

/** The app's name on its own while the launch flow starts; after a moment the flow goes on. */
class ExternalSplashComposeFragment : BaseExternalOnboardingComposeFragment() {
    val viewModel: BaseExternalOnboardingComposeFragmentModel by viewModels()

    /** Passed through: the next screen of the flow takes its place (Back doesn't come back to it). */
    override var isSkipOnBack = true

    @Composable
    override fun Body() = Body(PaddingValues())

    @Composable
    fun Body(padding: PaddingValues) {
        Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
            BasicText(stringResource(R.string.app_name), style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
        }
        LaunchedEffect(Unit) {
            delay(SPLASH_DELAY_MS)
            ViewBindingFactory(this@ExternalSplashComposeFragment, 15)()
        }
    }

    companion object {
        const val SPLASH_DELAY_MS = 1500L
    }
}
