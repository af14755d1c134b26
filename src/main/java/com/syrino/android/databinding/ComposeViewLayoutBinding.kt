package com.syrino.android.databinding

import android.view.View

/** The views of a component drawn in Compose (a ComposeView). */
class ComposeViewLayoutBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComposeViewLayoutBinding()
    }
}
