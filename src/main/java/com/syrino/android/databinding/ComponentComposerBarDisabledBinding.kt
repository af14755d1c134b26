package com.syrino.android.databinding

import android.view.View

/** The views of the disabled composer bar (a TextView). */
class ComponentComposerBarDisabledBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentComposerBarDisabledBinding()
    }
}
