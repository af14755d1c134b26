package com.syrino.android.ui.components.drilldownselection

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.ui.components.search.SearchModel

/** A list to pick from one level at a time (a location, then a place in it ...), narrowed by what is typed into [search]. */
class DrilldownSelectionModel {
    val search = SearchModel()

    /** Every row to pick from; [items] are those whose title holds what is typed. */
    var allItems by mutableStateOf(emptyList<DrilldownRendererData.RegularItem>())
    val items: List<DrilldownRendererData.RegularItem>
        get() = allItems.filter { it.title.contains(search.textFieldState.text, ignoreCase = true) }

    /** What picking a row does. */
    var onItemSelected: (DrilldownRendererData.RegularItem) -> Unit = {}
}
