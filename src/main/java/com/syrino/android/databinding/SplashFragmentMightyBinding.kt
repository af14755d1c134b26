package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout

/** The views of layout/splash_fragment_mighty.xml. */
class SplashFragmentMightyBinding private constructor(val root: FrameLayout) {
    companion object {
        @JvmStatic
        fun bind(view: View) = SplashFragmentMightyBinding(view as FrameLayout)
    }
}
