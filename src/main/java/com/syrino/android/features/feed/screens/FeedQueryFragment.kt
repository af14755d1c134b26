package com.syrino.android.features.feed.screens

import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.ContainerComponent

/** The sheet that picks the filters and the sort of the current space's feed; its check boxes go into the two containers. */
class FeedQueryFragment : BaseSettingsFragment<FeedQueryFragment>() {
    val space: OwnableSpace get() = Spaces.getCurrentSpace().value as? OwnableSpace ?: Network.current()
    val feedQuery = FeedQuery()
    val filterContainer = ContainerComponent.create()
    val sortContainer = ContainerComponent.create()
    var filterGroup: CheckboxGroup? = null
    var sortGroup: CheckboxGroup? = null

    override fun onSetupComponents() {
        super.onSetupComponents()
        addBodyComponent(filterContainer, sortContainer)
    }

    /** The choice made here becomes the space feed's; feeds reload with it. */
    fun updateFeed() {
        space.feedFeature.selectedFilters = feedQuery.filters.toList()
        space.feedFeature.selectedSort = feedQuery.sort
        Feed.markAllStale()
    }
}
