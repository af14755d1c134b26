package com.syrino.android.databinding

import android.view.View

/** The views of the welcome checklist's progress bar. */
class ComponentWelcomeProgressBinding private constructor(val root: View) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentWelcomeProgressBinding(view)
    }
}
