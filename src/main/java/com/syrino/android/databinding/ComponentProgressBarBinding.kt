package com.syrino.android.databinding

import android.view.View
import android.widget.ProgressBar

/** The root view of layout/component_progress_bar.xml (its components read their views themselves). */
class ComponentProgressBarBinding private constructor(val root: ProgressBar) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentProgressBarBinding(view as ProgressBar)
    }
}
