/*
 * Describes the profile bottom tab. Its icon is the current user's avatar, in colour when selected
 * and in greyscale otherwise, and a missing URL becomes an empty string. The badge counts unread
 * Intercom conversations, and the coachmark pulse appears only while the tab is unselected.
 */
package com.syrino.android.app.navigation.bottom

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.app.navigation.bottom.containers.ProfileContainerFragment
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.models.User
import com.syrino.android.models.global.CoachmarksModel
import com.syrino.android.ui.components.todo.base.IndexedAction
import kotlin.reflect.KClass

class ProfileTab : BottomNavigationTab() {

    override val tabId = R.id.nav_profile_tab
    override val fragmentCreator: () -> ContainerFragment = { ProfileContainerFragment() }
    /**
     * Declared as var, unlike containerClass in the other tabs, so it can be reassigned after
     * construction.
     */
    override var containerClass: KClass<out ContainerFragment> = ProfileContainerFragment::class

    override val contentDescription = MNString.fromStringRes(R.string.bottom_nav_profile)

    override val onTabSelected: MNAction = IndexedAction(26)

    override val iconUrl: String
        get() {
            val iconUrl = if (isSelected) User.current().avatarUrl else User.current().greyscaleAvatarUrl
            return iconUrl.orEmpty()
        }

    override val indicatorStyle: IndicatorStyle
        get() = if (IntercomUtil.client.unreadConversationCount > 0) {
            IndicatorStyle.COUNT(IntercomUtil.client.unreadConversationCount)
        } else {
            IndicatorStyle.NONE
        }

    override val showCoachmark
        get() = !isSelected && CoachmarksModel.shouldShowCoachmark("pref_bottom_bar_profile_tab_pulse")
}
