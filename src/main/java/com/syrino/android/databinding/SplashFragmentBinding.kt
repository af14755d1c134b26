/*
 * Empty binding for the splash fragment layout, and bind performs no lookups.
 */
package com.syrino.android.databinding

import android.view.View

/** The views of layout/splash_fragment.xml. */
class SplashFragmentBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = SplashFragmentBinding()
    }
}
