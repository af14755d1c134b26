package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout

/** The views of layout/component_poll_choice.xml. */
class ComponentPollChoiceBinding private constructor(val root: FrameLayout) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentPollChoiceBinding(view as FrameLayout)
    }
}
