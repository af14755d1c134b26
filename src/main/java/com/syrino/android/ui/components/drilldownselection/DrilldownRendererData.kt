package com.syrino.android.ui.components.drilldownselection

/** What a drilldown list draws a row from. */
sealed interface DrilldownRendererData {
    /** A plain row: the [title] of the item [id] to pick. */
    class RegularItem(val id: Long, val title: String) : DrilldownRendererData
}
