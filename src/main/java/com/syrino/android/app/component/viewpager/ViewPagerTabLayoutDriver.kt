package com.syrino.android.app.component.viewpager

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/** Keeps [tabLayout]'s tabs in step with [viewPager]'s pages: one tab a page, titled by [titleOf], the shown page's tab selected. */
class ViewPagerTabLayoutDriver(
    private val tabLayout: TabLayout,
    private val viewPager: ViewPager2,
    private val titleOf: (Int) -> CharSequence,
) {
    fun syncTabs() {
        tabLayout.removeAllTabs()
        repeat(viewPager.adapter?.itemCount ?: 0) { tabLayout.addTab(tabLayout.newTab().setText(titleOf(it)), it == viewPager.currentItem) }
    }
}
