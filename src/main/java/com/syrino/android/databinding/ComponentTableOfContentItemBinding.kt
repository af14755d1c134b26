package com.syrino.android.databinding

import android.view.View
import android.widget.TextView

/** The view of a table of contents row: the TextView its component builds. */
class ComponentTableOfContentItemBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentTableOfContentItemBinding()
    }
}
