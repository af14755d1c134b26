package com.syrino.android.features.onboarding.external.models

import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import androidx.lifecycle.ViewModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import android.content.Intent
import com.syrino.android.contexts.MBApplication

/** Model behind an external onboarding screen: it moves the run on through [ExternalOnboarding.navigator]. */
open class BaseExternalOnboardingComponentFragmentModel : ViewModel() {
    val strategy get() = ExternalOnboarding.navigator.currentStrategy

    /** Runs [strategy], from [screen] when given. */
    @JvmOverloads
    fun beginStrategy(strategy: ExternalOnboardingStrategy, screen: ExternalOnboardingScreen? = null) = ExternalOnboarding.navigator.beginStrategy(strategy, screen)

    /** The run goes on to its next screen. */
    fun goForward() = strategy.goForward()

    /** Back to the run's screen before. */
    fun goBack() = strategy.goBack()

    /** Starts the app again from its first screen. */
    fun relaunchApp() {
        MBApplication.mainActivity?.let { it.startActivity(Intent.makeRestartActivityTask(it.componentName)) }
    }

    /** The footer under the screen, once the screen shows it. */
    var footerModel: ExternalOnboardingFooterModel? = null
}
