package com.syrino.android.databinding

import android.view.View

/** The views of a shadow component: the root alone (a View built in code). */
class ComponentShadowBinding private constructor(val root: View) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentShadowBinding(view)
    }
}
