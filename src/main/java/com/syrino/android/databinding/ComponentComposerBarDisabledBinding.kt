package com.syrino.android.databinding

import android.view.View

/** The views of the disabled composer bar (a TextView). */
class ComponentComposerBarDisabledBinding private constructor(val root: View) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentComposerBarDisabledBinding(view)
    }
}
