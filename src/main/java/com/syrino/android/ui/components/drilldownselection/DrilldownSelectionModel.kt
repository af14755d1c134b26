package com.syrino.android.ui.components.drilldownselection

import com.syrino.android.ui.components.search.SearchModel

/** A list to pick from one level at a time (a location, then a place in it ...), narrowed by what is typed into [search]. */
class DrilldownSelectionModel {
    val search = SearchModel()
}
