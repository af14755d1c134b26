package com.syrino.android.databinding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_poll_hot_cold.xml: the slider and the balloon over the finger. */
class ComponentPollHotColdBinding private constructor(
    val root: ConstraintLayout,
    val balloonImageview: ImageView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentPollHotColdBinding(view as ConstraintLayout, ViewCompat.requireViewById(view, R.id.balloon_imageview))
    }
}
