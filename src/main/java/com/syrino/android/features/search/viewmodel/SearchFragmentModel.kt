package com.syrino.android.features.search.viewmodel

import androidx.lifecycle.ViewModel
import com.syrino.android.app.component.searchbar.SearchBarModel

/** Model behind the search screen: the space searched in, and the search bar's term. */
class SearchFragmentModel : ViewModel() {
    @set:JvmName("assignSpaceId")
    var spaceId = 0L
    val searchComponent = SearchBarModel()

    fun setSpaceId(id: Long) { spaceId = id }
}
