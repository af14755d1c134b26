/*
 * Holds the state of a two-level main screen: an outer two-page pager that moves between a home
 * navigation page and the main content, and an inner pager whose pages are the five bottom tabs.
 * Tab switches mostly scroll bottomTabsPagerState. onPageChange takes a bottom-tab index and
 * decides whether to reselect, select, refuse or fall back to another tab, then leaves home
 * navigation for the main content. showFragmentInTabs routes a fragment to a tab by its navigation
 * annotation. The live gallery and welcome checklist flags are kept mutually exclusive.
 */
package com.syrino.android.app.navigation.bottom.viewmodels

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentManager
import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.app.navigation.bottom.ChatTab
import com.syrino.android.app.navigation.bottom.MainTab
import com.syrino.android.app.navigation.bottom.NotificationsTab
import com.syrino.android.app.navigation.bottom.ProfileTab
import com.syrino.android.app.navigation.bottom.SearchTab
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.extensions.findFragmentByClass
import com.syrino.android.extensions.simpleName
import com.syrino.android.features.bottomtabs.api.ChatNavigation
import com.syrino.android.features.bottomtabs.api.NotificationNavigation
import com.syrino.android.features.bottomtabs.api.ProfileNavigation
import com.syrino.android.features.bottomtabs.api.SearchNavigation
import com.syrino.android.presenters.utils.LogSubsystem
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

class MainFragmentModel : BaseComposeFragmentModel<MainFragmentModel>() {

    // Pager switching between the home navigation and the main content
    val pagerState = PagerState(0) { PAGER_PAGE_COUNT }
    /**
     * Compose snapshot state, so composables that read these flags through the getters recompose
     * when they change.
     */
    private val showBottomTabsState = mutableStateOf(true)
    private val welcomeChecklistState = mutableStateOf(false)
    private val liveGalleryState = mutableStateOf(false)
    val mainTab = MainTab()
    val chatTab = ChatTab()
    val searchTab = SearchTab()
    val notificationsTab = NotificationsTab()
    val profileTab = ProfileTab()
    /**
     * List order defines the inner pager's page indices; the switch methods and onPageChange all
     * index or search this list, so its order and the pager's pages must stay in step.
     */
    val bottomTabs: List<BottomNavigationTab> = listOf(mainTab, chatTab, searchTab, notificationsTab, profileTab)
    val bottomTabsPagerState =
        PagerState(0) { bottomTabs.size }.apply { currentPage }
    private val innerTouchConsumingState = MutableStateFlow(false)
    val isInnerElementConsumingTouches: StateFlow<Boolean> = innerTouchConsumingState.asStateFlow()

    /**
     * Recomputed from isSelected on every read. It throws if no tab is selected, and if several
     * are, the first in list order wins.
     */
    val currentTab: BottomNavigationTab get() = bottomTabs.first { it.isSelected }

    var showBottomTabs: Boolean
        get() = showBottomTabsState.value
        set(value) {
            showBottomTabsState.value = value
        }

    val showLiveGallery get() = liveGalleryState.value

    val showWelcomeChecklist get() = welcomeChecklistState.value

    fun getCurrentContainerFragment(childFragmentManager: FragmentManager): ContainerFragment? {
        // Returns null when no fragment has the tab's id or when that fragment is not a
        // ContainerFragment.
        return childFragmentManager.findFragmentById(currentTab.tabId) as? ContainerFragment
    }

    fun onChildConsumingTouchesChanged(isConsuming: Boolean) {
        LogSubsystem.MAIN_SCREEN_SCROLL.log(
            "MainFragmentModel: onChildConsumingTouchesChanged - isConsuming: $isConsuming. Old value: ${innerTouchConsumingState.value}"
        )
        // A StateFlow only notifies collectors when the value differs, so repeating the current
        // value emits nothing.
        innerTouchConsumingState.value = isConsuming
    }

    suspend fun onPageChange(targetPage: Int) {
        // An index outside 0..4 throws here, before any callback runs.
        val targetTab = bottomTabs[targetPage]

        Timber.d("Tab target change: ${currentTab.simpleName()} -> ${targetTab.simpleName()}")

        if (currentTab == targetTab) {
            if (pagerState.currentPage == MainTabs.HOME_NAV.ordinal) {
                // From the home navigation the tab shows the main content (below); the main tab's reselect would open the home navigation again.
            } else if (currentTab.shouldTabBeSelected) {
                Timber.d("${currentTab.simpleName()} tab reselected")
                currentTab.onTabReselected()
            } else {
                Timber.d("${currentTab.simpleName()} tab shouldn't be reselected, selecting ${mainTab.simpleName()} tab instead")
                // A reselected tab that refuses selection sends the user to the main tab; this
                // does nothing if the main tab is already selected.
                switchToMainTab()
            }
        } else {
            if (targetTab.shouldTabBeSelected) {
                // Because currentTab is derived from isSelected, the old tab's unselect runs
                // before the target's selection callback can change which tab that getter returns.
                currentTab.onTabUnselected()
                targetTab.onTabSelected()
            } else {
                Timber.d("${targetTab.simpleName()} tab shouldn't be selected, selecting ${currentTab.simpleName()} tab instead")
                // currentTab is still the selected tab, so switchToTab takes its already-selected
                // branch and re-enters onPageChange with that tab's index.
                switchToTab(currentTab)
            }
        }

        // This runs on every branch, so any tab change or reselect closes an open full-screen
        // dialog.
        FullScreenContainerDialog.dismissIfShowing()

        // Only when the outer pager shows home navigation is it moved to the main content;
        // otherwise the outer page is left as is.
        if (pagerState.currentPage != MainTabs.HOME_NAV.ordinal) return
        pagerState.scrollToPage(MainTabs.MAIN_CONTENT.ordinal)
    }

    suspend fun showFragmentInTabs(childFragmentManager: FragmentManager, fragment: MBFragment) {
        // The checks run in this order, so a fragment with several annotations goes to the first
        // match; a fragment with none goes to the main tab.
        val fragmentTarget = when {
            fragment.hasAnnotation(ChatNavigation::class.java) -> chatTab
            fragment.hasAnnotation(SearchNavigation::class.java) -> searchTab
            fragment.hasAnnotation(NotificationNavigation::class.java) -> notificationsTab
            fragment.hasAnnotation(ProfileNavigation::class.java) -> profileTab
            else -> mainTab
        }
        val containerFragment = childFragmentManager.findFragmentByClass(fragmentTarget.containerClass.java)
        if (containerFragment == null) {
            // With no container instance to hand it to, the fragment is queued through
            // ContainerFragment's companion before the tab is switched.
            ContainerFragment.showFragmentWhenReady(fragment)
            switchToTab(fragmentTarget)
        } else {
            // A selected tab's container shows the fragment now; otherwise the fragment is queued
            // on that container and its tab is switched.
            if (fragmentTarget.isSelected) {
                containerFragment.showFragment(fragment)
            } else {
                containerFragment.showFragmentWhenReady(fragment)
                switchToTab(fragmentTarget)
            }
        }
    }

    suspend fun showHomeNav() {
        pagerState.scrollToPage(MainTabs.HOME_NAV.ordinal)
    }

    suspend fun showMainContent() {
        pagerState.scrollToPage(MainTabs.MAIN_CONTENT.ordinal)
    }

    /**
     * Does nothing when chat is already selected; unlike switchToTab, it ignores
     * shouldTabBeSelected and never calls onPageChange directly.
     */
    suspend fun switchToConversationsTab() {
        if (!chatTab.isSelected) {
            val index = bottomTabs.indexOf(chatTab)
            bottomTabsPagerState.scrollToPage(index)
        }
    }

    suspend fun switchToMainTab() {
        if (!mainTab.isSelected) {
            val index = bottomTabs.indexOf(mainTab)
            bottomTabsPagerState.scrollToPage(index)
        }
    }

    suspend fun switchToNotificationTab() {
        if (!notificationsTab.isSelected) {
            val index = bottomTabs.indexOf(notificationsTab)
            bottomTabsPagerState.scrollToPage(index)
        }
    }

    suspend fun switchToProfileTab() {
        if (!profileTab.isSelected) {
            val index = bottomTabs.indexOf(profileTab)
            bottomTabsPagerState.scrollToPage(index)
        }
    }

    suspend fun switchToSearchTab() {
        if (!searchTab.isSelected) {
            val index = bottomTabs.indexOf(searchTab)
            bottomTabsPagerState.scrollToPage(index)
        }
    }

    suspend fun switchToTab(tab: BottomNavigationTab) {
        Timber.d("Requesting switch to tab: ${tab.simpleName()}")
        // A tab that refuses selection still gets onTabSelected, but the pager stays where it is.
        if (!tab.shouldTabBeSelected) {
            Timber.d("${tab.simpleName()} tab shouldn't be selected, invoking onTabSelected() but without switching tabs")
            tab.onTabSelected()
            return
        }
        val isAlreadySelected = tab.isSelected
        // Scrolling to the page already shown is not used here; onPageChange is called directly to
        // run the reselect path.
        if (isAlreadySelected) {
            Timber.d("${tab.simpleName()} tab already selected, invoking onPageChange()")
            val index = bottomTabs.indexOf(tab)
            onPageChange(index)
        } else {
            val index = bottomTabs.indexOf(tab)
            bottomTabsPagerState.scrollToPage(index)
        }
    }

    /**
     * Showing one panel hides the other; hiding one leaves the other unchanged. For example,
     * gallery on and then checklist on leaves the gallery off.
     */
    fun toggleLiveGallery(visible: Boolean) {
        liveGalleryState.value = visible
        if (visible) welcomeChecklistState.value = false
    }

    fun toggleWelcomeChecklist(visible: Boolean) {
        welcomeChecklistState.value = visible
        if (visible) liveGalleryState.value = false
    }

    /**
     * Ordinals are the outer pager's page indices (HOME_NAV 0, MAIN_CONTENT 1), so
     * PAGER_PAGE_COUNT must match the number of entries.
     */
    enum class MainTabs {
        HOME_NAV,
        MAIN_CONTENT,
    }

    companion object {
        const val PAGER_PAGE_COUNT = 2
    }
}
