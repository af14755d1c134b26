/*
 * Empty binding for the explore feed card face layout. bind returns a new instance without
 * lookups.
 */
package com.syrino.android.databinding

import android.view.View

/** The views of layout/feed_card_face_explore_layout.xml. */
class FeedCardFaceExploreLayoutBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = FeedCardFaceExploreLayoutBinding()
    }
}
