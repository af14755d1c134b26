package com.syrino.android.app.navigation.bottom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.getEventBus
import com.syrino.android.features.welcomechecklist.api.WelcomeChecklistProgressUpdatedEvent
import com.syrino.android.ui.fragments.MBFragment
import actions.MultiAction
import kotlinx.coroutines.launch
import ui.UiCallbackLambda

/**
 * The main screen as a TabLayout over a ViewPager2: one page per bottom tab, through [TabAdapter]; the create button floats over the pages,
 * the welcome checklist row shows above the tabs while steps are left.
 */
class LegacyMainFragment : MBFragment(), IMainFragment {

    var tabAdapter: TabAdapter? = null
        private set
    private val welcomeChecklistComponent = WelcomeChecklistRowComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MBApplication.getMainActivity().mainScreen = this
        // The network's welcome checklist loads once (MultiAction 1); its progress event then shows the row.
        MultiAction(Network.current(), this, 1).run()
        lifecycleScope.launch { getEventBus().events.collect { if (it is WelcomeChecklistProgressUpdatedEvent) updateWelcomeChecklistVisibility() } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_legacy_main, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tabAdapter = TabAdapter(this, view.findViewById<ViewPager2>(R.id.main_pager), view.findViewById<TabLayout>(R.id.main_tabs))
        // The create button opens the creation popup (UiCallbackLambda 27).
        view.findViewById<FrameLayout>(R.id.main_content).let { it.addView(FloatingActionButtonComponent(FloatingActionButtonModel().apply { onClickHandler = UiCallbackLambda(27) }).createView(layoutInflater, it)) }
        (view as LinearLayout).addView(welcomeChecklistComponent.createView(layoutInflater, view).apply { (parent as? ViewGroup)?.removeView(this) }, 1)
        updateWelcomeChecklistVisibility()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        tabAdapter?.followRestoredPage()
    }

    override fun onDestroyView() {
        tabAdapter = null
        super.onDestroyView()
    }

    override fun currentContainer() = tabAdapter?.getCurrentContainerFragment()

    override fun selectTab(profile: Boolean) {
        val tab = tabAdapter?.let { if (profile) it.profileTab else it.mainTab } ?: return
        if (!tab.isSelected) tab.select()
        // A view made again (Back from a screen over it) gets its pager's page back after its first tab was picked: the pager follows the tab.
        view?.findViewById<ViewPager2>(R.id.main_pager)?.setCurrentItem(tabAdapter!!.tabs.indexOf(tab), false)
        currentContainer()?.childFragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun profileTab() = tabAdapter!!.profileTab

    /** The checklist row shows while the network has one that isn't done. */
    private fun updateWelcomeChecklistVisibility() {
        welcomeChecklistComponent.model.toggleVisible(Network.current().welcomeChecklist.hasStepsLeft())
    }

    /** Builds the tabs again (the mediator refreshes them from the adapter); [selectMainTab] then goes to the main tab. */
    fun refreshTabs(selectMainTab: Boolean) {
        val adapter = tabAdapter ?: return
        adapter.notifyDataSetChanged()
        if (selectMainTab) adapter.mainTab.select()
    }
}
