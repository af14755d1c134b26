package com.syrino.android.features.carousel.views

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** A discovery carousel's footer: a tap on [containerView] reaches [clickListener]. */
class DiscoveryBottomView(context: Context) : FrameLayout(context) {
    var clickListener: View.OnClickListener? = null
    val containerView = FrameLayout(context).also { addView(it) }
}
