package com.syrino.android.databinding

import android.view.View
import android.widget.FrameLayout

/** The views of layout/feed_card_face_explore_layout.xml. */
class FeedCardFaceExploreLayoutBinding private constructor(val root: FrameLayout) {
    companion object {
        @JvmStatic
        fun bind(view: View) = FeedCardFaceExploreLayoutBinding(view as FrameLayout)
    }
}
