package com.syrino.android.databinding

import android.view.View
import android.widget.TextView

/** The views of a toast component (a TextView built in code): the root alone. */
class ComponentToastBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentToastBinding()
    }
}
