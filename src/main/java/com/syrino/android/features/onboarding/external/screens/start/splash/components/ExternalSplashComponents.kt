package com.syrino.android.features.onboarding.external.screens.start.splash.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** State of the launch splash: whether its logo has finished fading in. */
class ExternalSplashModel : BaseComponentModel<ExternalSplashModel>() {
    var isFadeEnded = false
        private set

    fun markFadeEnded() = apply { isFadeEnded = true }
}

/** The launch splash, in its four looks (the app's or a network's brand, Pro or Mighty), each its own layout. */
abstract class ExternalSplashBaseComponent : BaseComponent<ExternalSplashBaseComponent, ExternalSplashModel>(ExternalSplashModel()) {
    /** Whether the splash's view is still there to animate. */
    val isViewAvailable get() = hasView
}

class ExternalSplashProComponent : ExternalSplashBaseComponent() {
    override val layoutResource = R.layout.splash_fragment
}

class ExternalSplashMightyComponent : ExternalSplashBaseComponent() {
    override val layoutResource = R.layout.splash_fragment_mighty
}

class ExternalSplashBrandedProComponent : ExternalSplashBaseComponent() {
    override val layoutResource = R.layout.splash_fragment_branded
}

class ExternalSplashBrandedMightyComponent : ExternalSplashBaseComponent() {
    override val layoutResource = R.layout.splash_fragment_branded_mighty
}
