package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout

/** The views of layout/splash_fragment.xml. */
class SplashFragmentBinding private constructor(val root: FrameLayout) {
    companion object {
        @JvmStatic
        fun bind(view: View) = SplashFragmentBinding(view as FrameLayout)
    }
}
