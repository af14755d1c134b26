package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout

/** The views of layout/splash_fragment_branded.xml. */
class SplashFragmentBrandedBinding private constructor(val root: FrameLayout) {
    companion object {
        @JvmStatic
        fun bind(view: View) = SplashFragmentBrandedBinding(view as FrameLayout)
    }
}
