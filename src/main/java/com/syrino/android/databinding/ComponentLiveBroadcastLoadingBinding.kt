package com.syrino.android.databinding

import android.view.View

/** The views of LiveBroadcastLoadingComponent's message (made in code, no layout). */
class ComponentLiveBroadcastLoadingBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentLiveBroadcastLoadingBinding()
    }
}
