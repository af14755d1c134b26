package com.syrino.android.app.navigation.bottom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.fragments.MBFragment
import ui.UiCallbackLambda

/** The main screen as a TabLayout over a ViewPager2: one page per bottom tab, through [TabAdapter]; the create button floats over the pages. */
class LegacyMainFragment : MBFragment(), IMainFragment {

    var tabAdapter: TabAdapter? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MBApplication.getMainActivity().mainScreen = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_legacy_main, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tabAdapter = TabAdapter(this, view.findViewById<ViewPager2>(R.id.main_pager), view.findViewById<TabLayout>(R.id.main_tabs))
        // The create button opens the creation popup (UiCallbackLambda 27).
        view.findViewById<FrameLayout>(R.id.main_content).let { it.addView(FloatingActionButtonComponent(FloatingActionButtonModel().apply { onClickHandler = UiCallbackLambda(27) }).createView(layoutInflater, it)) }
    }

    override fun onDestroyView() {
        tabAdapter = null
        super.onDestroyView()
    }

    override fun currentContainer() = tabAdapter?.getCurrentContainerFragment()

    override fun selectTab(profile: Boolean) {
        val tab = tabAdapter?.let { if (profile) it.profileTab else it.mainTab } ?: return
        if (!tab.isSelected) tab.select()
    }

    fun profileTab() = tabAdapter!!.profileTab

    /** Builds the tabs again (the mediator refreshes them from the adapter); [selectMainTab] then goes to the main tab. */
    fun refreshTabs(selectMainTab: Boolean) {
        val adapter = tabAdapter ?: return
        adapter.notifyDataSetChanged()
        if (selectMainTab) adapter.mainTab.select()
    }
}
