package com.syrino.android.databinding

import android.view.View
import android.widget.ProgressBar

/** The views of the welcome checklist's progress bar. */
class ComponentWelcomeProgressBinding private constructor(val root: ProgressBar) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentWelcomeProgressBinding(view as ProgressBar)
    }
}
