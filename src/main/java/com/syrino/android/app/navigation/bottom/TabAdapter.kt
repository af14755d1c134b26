/*
 * Supplies a ViewPager2 with one container fragment per bottom tab and links it to a TabLayout
 * through TabLayoutMediator, so tapping a tab switches the page. The five legacy tab objects are
 * held in tabs, and their order fixes each page position. TabSelectedListener keeps currentTab as
 * the last tab it accepted and sends taps on tabs that may not be selected back to that tab. It
 * closes a full-screen dialog only when the tab really changes.
 */
package com.syrino.android.app.navigation.bottom

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syrino.android.app.navigation.bottom.containers.ChatContainerFragment
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.bottom.containers.NotificationContainerFragment
import com.syrino.android.app.navigation.bottom.containers.ProfileContainerFragment
import com.syrino.android.app.navigation.bottom.containers.SearchContainerFragment
import com.syrino.android.extensions.findFragmentByClass
import com.syrino.android.extensions.simpleName
import com.syrino.android.features.bottomtabs.api.ChatNavigation
import com.syrino.android.features.bottomtabs.api.NotificationNavigation
import com.syrino.android.features.bottomtabs.api.ProfileNavigation
import com.syrino.android.features.bottomtabs.api.SearchNavigation
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import listeners.BottomTabConfigurationStrategy
import timber.log.Timber

class TabAdapter(
    private val mainFragment: IMainFragment,
    private val viewPager: ViewPager2,
    tabLayout: TabLayout,
) : FragmentStateAdapter(mainFragment as MBFragment) {

    val mainTab = LegacyMainTab()
    val conversationsTab = LegacyChatTab()
    val searchTab = LegacySearchTab()
    val notificationTab = LegacyNotificationsTab()
    val profileTab = LegacyProfileTab()

    val tabs: List<LegacyBottomNavigationTab>
    /**
     * Holds the last accepted tab. A rejected selection returns to it, and a new selection is
     * compared against it before the dialog is dismissed.
     */
    private var currentTab: LegacyBottomNavigationTab

    init {
        tabLayout.addOnTabSelectedListener(TabSelectedListener())
        // The adapter must be set before the mediator attaches, because TabLayoutMediator.attach
        // fails on a pager that has no adapter.
        viewPager.adapter = this
        // Swiping is disabled, so pages change only through tab selection or code.
        viewPager.isUserInputEnabled = false

        // Page positions are 0 main, 1 chat, 2 search, 3 notifications and 4 profile, matching the
        // 5 returned by getItemCount.
        tabs = mutableListOf(
            mainTab,
            conversationsTab,
            searchTab,
            notificationTab,
            profileTab
        )

        currentTab = mainTab

        // With autoRefresh true, the tabs are rebuilt when the adapter's data changes. With
        // smoothScroll false, page switches jump without animation.
        TabLayoutMediator(tabLayout, viewPager, true, false, BottomTabConfigurationStrategy(this, 11)).attach()
    }

    override fun createFragment(position: Int): Fragment {
        // Chooses the container by the tab type at the given position. Position 2 holds
        // LegacySearchTab and gets a SearchContainerFragment. A position outside tabs gets null
        // from getOrNull and falls back to MainContainerFragment.
        val container: ContainerFragment = when {
            tabs.getOrNull(position) is LegacyMainTab -> MainContainerFragment()
            tabs.getOrNull(position) is LegacyChatTab -> ChatContainerFragment()
            tabs.getOrNull(position) is LegacySearchTab -> SearchContainerFragment()
            tabs.getOrNull(position) is LegacyNotificationsTab -> NotificationContainerFragment()
            tabs.getOrNull(position) is LegacyProfileTab -> ProfileContainerFragment()
            else -> MainContainerFragment()
        }

        Timber.d("Created tab Fragment for position $position: ${container.simpleName()}")

        return container
    }

    private fun findContainerFragment(tab: LegacyBottomNavigationTab): ContainerFragment? {
        // A FragmentStateAdapter built on a fragment adds its pages to that fragment's child
        // fragment manager, so the page is looked up there by class. A null result means the page
        // has not been created yet.
        return (mainFragment as? MBFragment)?.childFragmentManager.findFragmentByClass(tab.containerClass.java)
    }

    fun getCurrentContainerFragment(): ContainerFragment? {
        val tab = tabs.getOrNull(viewPager.currentItem)
        return tab?.let { findContainerFragment(tab) }
    }

    /** The pager's page restored (the activity made again) is the current tab: its selection then is no tab change, which would close the popup restored over it. */
    fun followRestoredPage() { currentTab = tabs[viewPager.currentItem] }

    fun getGlobalFeed(): GlobalFeedFragment? {
        return getMainContainerFragment()?.globalFeed
    }

    fun getMainContainerFragment(): MainContainerFragment? {
        return (mainFragment as? MBFragment)?.childFragmentManager.findFragmentByClass(MainContainerFragment::class.java)
    }

    /**
     * Routes a fragment to the tab named by its navigation annotation. The annotations are checked
     * in this order and the first match wins; a fragment with none goes to the main tab.
     */
    fun showFragmentInTabs(fragment: MBFragment) {
        val tab = when {
            fragment.hasAnnotation(ChatNavigation::class.java) -> conversationsTab
            fragment.hasAnnotation(SearchNavigation::class.java) -> searchTab
            fragment.hasAnnotation(NotificationNavigation::class.java) -> notificationTab
            fragment.hasAnnotation(ProfileNavigation::class.java) -> profileTab
            else -> mainTab
        }

        // Example: a chat fragment arrives while the main tab is selected. It is passed to
        // showFragmentWhenReady, on the chat container if that exists or on ContainerFragment
        // otherwise, and then the chat tab is selected. The fragment is shown at once only when
        // its tab is already selected and has a container.
        when (val containerFragment = findContainerFragment(tab)) {
            null -> {
                ContainerFragment.showFragmentWhenReady(fragment)
                tab.select()
            }
            else -> {
                if (tab.isSelected) {
                    containerFragment.showFragment(fragment)
                } else {
                    containerFragment.showFragmentWhenReady(fragment)
                    tab.select()
                }
            }
        }
    }

    override fun getItemCount(): Int = 5

    companion object

    private inner class TabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {
            val bottomTab = tab.tag as? LegacyBottomNavigationTab
            Timber.d("Tab ${tab.position} reselected: ${bottomTab?.simpleName()}")
            bottomTab?.let {
                // Reselecting a tab that may not be selected moves to the main tab, not back to
                // currentTab.
                if (it.shouldTabBeSelected) {
                    it.onTabReselected()
                } else {
                    Timber.d("Tab ${tab.position} shouldn't be reselected, selecting ${mainTab.simpleName()} instead")
                    mainTab.select()
                }
            }
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            val bottomTab = tab.tag as? LegacyBottomNavigationTab
            Timber.d("Tab ${tab.position} selected: ${bottomTab?.simpleName()}")
            bottomTab?.let {
                if (it.shouldTabBeSelected) {
                    // Selecting currentTab again, for example after followRestoredPage, leaves a
                    // restored dialog open.
                    if (it !== currentTab) FullScreenContainerDialog.dismissIfShowing()
                    currentTab = it
                } else {
                    Timber.d("Tab ${it.simpleName()} shouldn't be selected, selecting ${currentTab.simpleName()} instead")
                    currentTab.select()
                }

                // Runs for rejected tabs as well as accepted ones.
                it.onTabSelected()
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            val bottomTab = tab.tag as? LegacyBottomNavigationTab
            Timber.d("Tab ${tab.position} unselected: ${bottomTab?.simpleName()}")
            bottomTab?.onTabUnselected()
        }
    }
}
