/*
 * Describes the search bottom tab, which opens a SearchContainerFragment and reuses the
 * notifications icon size. It is set up never to count as selected: isSelected starts false and
 * shouldTabBeSelected is false. It shows no badge and no coachmark.
 */
package com.syrino.android.app.navigation.bottom

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.app.navigation.bottom.containers.SearchContainerFragment
import com.syrino.android.ui.components.todo.base.IndexedAction

class SearchTab : BottomNavigationTab() {

    override var isSelected: Boolean = false
    override val tabId = R.id.nav_search_tab
    override val fragmentCreator: () -> ContainerFragment = { SearchContainerFragment() }
    override val contentDescription = MNString.fromStringRes(R.string.bottom_nav_search)

    override val iconSizeResId = R.dimen.bottom_navigation_notifications_icon_size
    override val onTabSelected: MNAction = IndexedAction(27)

    override val containerClass = SearchContainerFragment::class

    /**
     * Switches to the selected drawable only if something sets isSelected to true.
     */
    override val iconDrawableResId
        get() = if (isSelected) R.drawable.ic_article_desc_selected else R.drawable.ic_article_desc

    override val indicatorStyle = IndicatorStyle.NONE
    override val shouldTabBeSelected: Boolean = false
    override val showCoachmark = false
}
