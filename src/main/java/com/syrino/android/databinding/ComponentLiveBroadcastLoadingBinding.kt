package com.syrino.android.databinding

import android.view.View
import android.widget.TextView

/** The views of LiveBroadcastLoadingComponent's message (made in code, no layout). */
class ComponentLiveBroadcastLoadingBinding private constructor(val root: TextView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentLiveBroadcastLoadingBinding(view as TextView)
    }
}
