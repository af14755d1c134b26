/*
 * Empty binding for this splash layout. bind returns a new instance and searches nothing.
 */
package com.syrino.android.databinding

import android.view.View

/** The views of layout/splash_fragment_mighty.xml. */
class SplashFragmentMightyBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = SplashFragmentMightyBinding()
    }
}
