package com.syrino.android.databinding

import android.view.View

/** The views of the spinner (a ProgressBar). */
class ComponentSpinnerBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentSpinnerBinding()
    }
}
