package com.syrino.android.databinding

import android.view.View

/** The root view of layout/component_progress_bar.xml (its components read their views themselves). */
class ComponentProgressBarBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentProgressBarBinding()
    }
}
