/*
 * Empty binding for the branded splash layout. bind returns a new instance without lookups.
 */
package com.syrino.android.databinding

import android.view.View

/** The views of layout/splash_fragment_branded.xml. */
class SplashFragmentBrandedBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = SplashFragmentBrandedBinding()
    }
}
