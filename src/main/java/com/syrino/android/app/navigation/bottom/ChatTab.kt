/*
 * Defines the chat tab of the bottom bar: its container, a larger icon size, an icon drawable that
 * follows selection, and no badge or coachmark.
 */
package com.syrino.android.app.navigation.bottom

import actions.ScreenFactory
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.bottom.containers.ChatContainerFragment
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment

class ChatTab : BottomNavigationTab() {
    override val tabId = R.id.nav_chat_tab
    /**
     * The cast throws if ScreenFactory(2) builds anything but a ContainerFragment.
     */
    override val fragmentCreator: () -> ContainerFragment = { ScreenFactory(2)() as ContainerFragment }
    override val containerClass = ChatContainerFragment::class
    override val iconSizeResId = R.dimen.bottom_navigation_notifications_icon_size
    override val contentDescription = MNString.fromStringRes(R.string.bottom_nav_chat)
    /**
     * Read on each access, so the drawable swaps as isSelected changes.
     */
    override val iconDrawableResId
        get() = if (isSelected) R.drawable.ic_chat_tab_selected else R.drawable.ic_chat_tab
    override val indicatorStyle = IndicatorStyle.NONE
    override val showCoachmark = false
}
