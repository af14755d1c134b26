package com.syrino.android.features.onboarding.external.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import app.bindings.ViewBindingFactory
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComposeFragmentModel
import com.syrino.android.ui.fragments.compose.BaseExternalOnboardingComposeFragment
import kotlinx.coroutines.delay

/** The blank moment between the splash and the chooser; the flow then goes on. */
class SplashChooserTransitionFragment : BaseExternalOnboardingComposeFragment() {
    val viewModel: BaseExternalOnboardingComposeFragmentModel by viewModels()

    /** Passed through: the next screen of the flow takes its place (Back doesn't come back to it). */
    override var isSkipOnBack = true

    @Composable
    override fun Body() = Body(PaddingValues())

    @Composable
    fun Body(padding: PaddingValues) {
        Box(Modifier.fillMaxSize().padding(padding))
        LaunchedEffect(Unit) {
            delay(ExternalSplashComposeFragment.SPLASH_DELAY_MS)
            ViewBindingFactory(this@SplashChooserTransitionFragment, 16)()
        }
    }
}
