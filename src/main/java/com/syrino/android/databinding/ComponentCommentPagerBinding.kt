package com.syrino.android.databinding

import android.view.View

/** The views of the comment pager row (a TextView). */
class ComponentCommentPagerBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentCommentPagerBinding()
    }
}
