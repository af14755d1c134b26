package com.syrino.android.databinding

import android.view.View
import android.widget.Spinner

/** The views of a dropdown component (a Spinner built in code): the root alone. */
class ComponentDropdownBinding private constructor(val root: Spinner) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentDropdownBinding(view as Spinner)
    }
}
