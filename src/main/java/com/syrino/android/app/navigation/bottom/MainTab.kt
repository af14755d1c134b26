/*
 * Describes the main bottom tab. It opens a MainContainerFragment, starts out selected, and takes
 * its icon from the current network's avatar URLs instead of a drawable. Which URL it uses depends
 * on isSelected and on the DARK_MODE_BRAND_ASSETS flag. The coachmark pulse is offered only while
 * the tab is unselected.
 */
package com.syrino.android.app.navigation.bottom

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.models.global.CoachmarksModel
import com.syrino.android.ui.components.todo.base.IndexedAction

class MainTab : BottomNavigationTab() {

    override val tabId = R.id.nav_main_tab
    override val fragmentCreator: () -> ContainerFragment = { MainContainerFragment() }
    override val containerClass = MainContainerFragment::class

    override var iconSizeResId = R.dimen.bottom_navigation_main_icon_size
    override val contentDescription = MNString.fromStringRes(R.string.main_content_description)

    /**
     * Starts true, so the first reads of the icon and the coachmark treat this tab as the selected
     * one.
     */
    override var isSelected = true
    override val onTabSelected: MNAction = IndexedAction(24)
    override val onTabReselected: MNAction = IndexedAction(25)

    override val indicatorStyle = IndicatorStyle.NONE

    // Dark variants are only used when the network enables dark mode brand assets
    override val iconUrl: String
        get() {
            val network = Network.current()
            // A selected tab uses the colour pair and an unselected tab uses the grey pair. For
            // example, if the tab is selected and darkAvatarUrl is present but the flag is off,
            // takeIf yields null, so lightAvatarUrl is used.
            val iconUrl = if (isSelected) {
                network.darkAvatarUrl
                    ?.takeIf { Network.current().isFeatureFlagEnabled(FeatureFlag.DARK_MODE_BRAND_ASSETS) }
                    ?: network.lightAvatarUrl
            } else {
                network.greyDarkAvatarUrl
                    ?.takeIf { Network.current().isFeatureFlagEnabled(FeatureFlag.DARK_MODE_BRAND_ASSETS) }
                    ?: network.greyLightAvatarUrl
            }
            // If both URLs in the chosen pair are null, the icon URL becomes an empty string and
            // not null.
            return iconUrl.orEmpty()
        }

    override val showCoachmark
        get() = !isSelected && CoachmarksModel.shouldShowCoachmark("pref_bottom_bar_post_tab_pulse")
}
