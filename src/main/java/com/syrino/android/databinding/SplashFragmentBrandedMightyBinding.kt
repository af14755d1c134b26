/*
 * Empty binding for this branded splash layout. Each bind returns a new instance and reads no ids.
 */
package com.syrino.android.databinding

import android.view.View

/** The views of layout/splash_fragment_branded_mighty.xml. */
class SplashFragmentBrandedMightyBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = SplashFragmentBrandedMightyBinding()
    }
}
