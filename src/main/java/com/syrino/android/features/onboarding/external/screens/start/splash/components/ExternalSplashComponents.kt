package com.syrino.android.features.onboarding.external.screens.start.splash.components

import com.syrino.android.R
import com.syrino.android.ui.components.ViewComponentModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The launch splash, in its four looks (the app's or a network's brand, Pro or Mighty), each its own layout. */
class ExternalSplashProComponent : BaseComponent<ExternalSplashProComponent, ViewComponentModel>(ViewComponentModel()) {
    override val layoutResource = R.layout.splash_fragment
}

class ExternalSplashMightyComponent : BaseComponent<ExternalSplashMightyComponent, ViewComponentModel>(ViewComponentModel()) {
    override val layoutResource = R.layout.splash_fragment_mighty
}

class ExternalSplashBrandedProComponent : BaseComponent<ExternalSplashBrandedProComponent, ViewComponentModel>(ViewComponentModel()) {
    override val layoutResource = R.layout.splash_fragment_branded
}

class ExternalSplashBrandedMightyComponent :
    BaseComponent<ExternalSplashBrandedMightyComponent, ViewComponentModel>(ViewComponentModel()) {
    override val layoutResource = R.layout.splash_fragment_branded_mighty
}
