/*
 * Defines the legacy main screen's tabs: each pairs a title and icon resource with the container
 * class of its page and, once configured, its TabLayout tab. Selection is tracked in a flag of its
 * own: [select] only forwards to the TabLayout tab, and the flag changes only through
 * onTabSelected and onTabUnselected. The main tab's reselect opens the drawer; the search tab
 * opens the search screen instead of staying selected.
 */
package com.syrino.android.app.navigation.bottom

import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.ChatContainerFragment
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.bottom.containers.NotificationContainerFragment
import com.syrino.android.app.navigation.bottom.containers.ProfileContainerFragment
import com.syrino.android.app.navigation.bottom.containers.SearchContainerFragment
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.search.screens.SearchFragment
import kotlin.reflect.KClass

/** A tab of the legacy main screen's TabLayout; [tab] is its TabLayout tab once configured. */
abstract class LegacyBottomNavigationTab(val title: Int, val icon: Int) {

    abstract val containerClass: KClass<out ContainerFragment>
    /**
     * When false, onTabSelected leaves [isSelected] false.
     */
    open val shouldTabBeSelected: Boolean = true
    var isSelected: Boolean = false
        private set
    var tab: TabLayout.Tab? = null

    /**
     * No-op until [tab] is set.
     */
    fun select() {
        tab?.select()
    }

    open fun onTabSelected() {
        isSelected = shouldTabBeSelected
    }

    open fun onTabReselected() {}

    fun onTabUnselected() {
        isSelected = false
    }

    /** Its TabLayout tab shows the title and icon again. */
    fun rerenderView() {
        // Skipped while [tab] is null; setIcon applies to the tab setText returns.
        tab?.setText(title)?.setIcon(icon)
    }
}

class LegacyMainTab : LegacyBottomNavigationTab(R.string.main_content_description, R.drawable.ic_article_desc) {
    override val containerClass = MainContainerFragment::class

    /**
     * Reselecting opens the main activity's drawer.
     */
    override fun onTabReselected() = MBApplication.getMainActivity().openDrawer(false)
}

class LegacyChatTab : LegacyBottomNavigationTab(R.string.bottom_nav_chat, R.drawable.ic_chat_tab) {
    override val containerClass = ChatContainerFragment::class
}

/** Search opens as a screen of its own; the tab itself never stays selected. */
class LegacySearchTab : LegacyBottomNavigationTab(R.string.bottom_nav_search, R.drawable.ic_article_desc) {
    override val containerClass = SearchContainerFragment::class
    override val shouldTabBeSelected = false

    override fun onTabSelected() {
        // Runs first so the flag ends false, as shouldTabBeSelected is here.
        super.onTabSelected()
        // Doesn't stack a second search screen over one already shown; getCurrentFragment needs an
        // MBFragment to be shown.
        if (FragmentNavigator.getCurrentFragment() !is SearchFragment) {
            // Search opens for the current space's id.
            SearchFragment.create(Spaces.getCurrentSpace().value.id).show()
        }
    }
}

class LegacyNotificationsTab : LegacyBottomNavigationTab(R.string.bottom_nav_notifications, R.drawable.ic_vector_notifications_24px) {
    override val containerClass = NotificationContainerFragment::class
}

class LegacyProfileTab : LegacyBottomNavigationTab(R.string.bottom_nav_profile, R.drawable.ic_multiperson) {
    override val containerClass = ProfileContainerFragment::class
}
