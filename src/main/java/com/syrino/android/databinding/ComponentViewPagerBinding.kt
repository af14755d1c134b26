package com.syrino.android.databinding

import android.view.View

/** The views of the view pager (a ViewPager2). */
class ComponentViewPagerBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentViewPagerBinding()
    }
}
