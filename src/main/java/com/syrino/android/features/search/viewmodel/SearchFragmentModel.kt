package com.syrino.android.features.search.viewmodel

import androidx.lifecycle.ViewModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.models.view.BadgeModel

/** Model behind the search screen: the space searched in, and the search bar's term. */
class SearchFragmentModel : ViewModel() {
    @set:JvmName("assignSpaceId")
    var spaceId = 0L
    val searchComponent = SearchBarModel()

    fun setSpaceId(id: Long) { spaceId = id }
    /** Hear taps on the sort and space-filter badges; none: the tap does nothing. */
    var onSortClickedHandler: MNConsumer<in BadgeModel>? = null
    var onSpaceFilterClickedHandler: MNConsumer<in BadgeModel>? = null
}
