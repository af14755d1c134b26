package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout

/** The views of layout/splash_fragment_branded_mighty.xml. */
class SplashFragmentBrandedMightyBinding private constructor(val root: FrameLayout) {
    companion object {
        @JvmStatic
        fun bind(view: View) = SplashFragmentBrandedMightyBinding(view as FrameLayout)
    }
}
