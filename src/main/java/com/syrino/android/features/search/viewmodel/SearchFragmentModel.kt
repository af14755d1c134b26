package com.syrino.android.features.search.viewmodel

import androidx.lifecycle.ViewModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.search.SearchResults
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.BadgeListModel
import com.syrino.android.ui.components.recycler.RecyclerModel

/** Model behind the search screen: the space searched in, and the search bar's term. */
class SearchFragmentModel : ViewModel() {
    @set:JvmName("assignSpaceId")
    var spaceId = 0L
    val searchComponent = SearchBarModel()

    fun setSpaceId(id: Long) { spaceId = id }
    /** Hear taps on the sort and space-filter badges; none: the tap does nothing. */
    var onSortClickedHandler: MNConsumer<in BadgeModel>? = null
    var onSpaceFilterClickedHandler: MNConsumer<in BadgeModel>? = null

    /** The results of the search. */
    val resultsModel = RecyclerModel()
    /** The pills over the results naming what they are filtered by. */
    val filterAndSortBadgeListModel = BadgeListModel()

    /** The filter pills for the search as it stands: the space searched in. */
    fun buildBadges(): List<BadgeModel> =
        listOfNotNull(Spaces.get(spaceId)?.let { BadgeModel.createBasicUnifiedFilter(MNString.fromString(it.name)) })

    /** The results follow the term and space now set in SearchResults: they are searched for again. */
    fun refresh() = SearchResults.load()
}
