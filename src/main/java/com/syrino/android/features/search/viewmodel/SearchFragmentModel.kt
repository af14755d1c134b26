package com.syrino.android.features.search.viewmodel

import androidx.lifecycle.ViewModel

/** Model behind the search screen: the space searched in. */
class SearchFragmentModel : ViewModel() {
    @set:JvmName("assignSpaceId")
    var spaceId = 0L

    fun setSpaceId(id: Long) { spaceId = id }
}
