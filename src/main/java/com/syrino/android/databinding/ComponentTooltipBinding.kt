package com.syrino.android.databinding

import android.view.View
import android.widget.TextView

/** The views of a tooltip component (a TextView built in code): the root alone. */
class ComponentTooltipBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentTooltipBinding()
    }
}
