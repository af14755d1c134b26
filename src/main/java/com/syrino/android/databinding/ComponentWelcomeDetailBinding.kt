package com.syrino.android.databinding

import android.view.View

/** The views of layout/component_welcome_detail.xml. */
class ComponentWelcomeDetailBinding private constructor(val root: View) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentWelcomeDetailBinding(view)
    }
}
