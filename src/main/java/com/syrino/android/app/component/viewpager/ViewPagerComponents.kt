/*
 * ViewPagerComponent creates a ViewPager2 bound to the model's adapter. TabLayoutComponent creates
 * a TabLayout and reaches into the pager component's rootView, so the pager's view must already
 * exist when the tabs are initialized and populated. Selecting a tab moves the pager to that page.
 * Each populate builds a new ViewPagerTabLayoutDriver that rebuilds every tab: one per page,
 * titled by titleOf, with the shown page's tab selected.
 */
package com.syrino.android.app.component.viewpager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Pages shown by [adapter], swiped sideways. */
class ViewPagerModel(val adapter: RecyclerView.Adapter<*>) : BaseComponentModel<ViewPagerModel>()

class ViewPagerComponent(model: ViewPagerModel) : BaseComponent<ViewPagerComponent, ViewPagerModel>(model) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        ViewPager2(inflater.context).apply { adapter = model.adapter }
}

/** The tabs over [pager]'s pages, one each, titled by [titleOf]. */
class TabLayoutModel(val pager: ViewPagerComponent, val titleOf: (Int) -> CharSequence) : BaseComponentModel<TabLayoutModel>()

class TabLayoutComponent(model: TabLayoutModel) : BaseComponent<TabLayoutComponent, TabLayoutModel>(model) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = TabLayout(inflater.context)

    override fun onInitializeLayout(view: View) {
        // This cast throws unless the pager component has already created its ViewPager2.
        val pager = model.pager.rootView as ViewPager2
        (view as TabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // A tab's position is its page index, because syncTabs adds one tab per page, in
            // order.
            override fun onTabSelected(tab: TabLayout.Tab) { pager.currentItem = tab.position }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun onPopulateView() {
        // For example, with 3 pages and page 1 shown, populate removes all tabs and adds tabs 0, 1
        // and 2, selecting tab 1. A selection made this way calls onTabSelected, which sets
        // currentItem to the page already shown.
        ViewPagerTabLayoutDriver(rootView as TabLayout, model.pager.rootView as ViewPager2, model.titleOf).syncTabs()
    }
}
