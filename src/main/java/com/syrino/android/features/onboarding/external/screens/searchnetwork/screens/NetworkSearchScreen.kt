/*
 * Renders a selection model as one lazy column: a block produced through SwitchLambda 17 first,
 * then a tappable text row per entry of the model's items. Rows are spaced by itemSpacing and
 * report taps through the callback, leaving what a tap does to the caller.
 */
package com.syrino.android.features.onboarding.external.screens.searchnetwork.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.callbacks3.SwitchLambda
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel

/** The space between the rows, in dp. */
@JvmField
val itemSpacing = 8f

/** The search field, then a row per item matching it; a tap hands the item to [onItemClick]. */
@Suppress("UNCHECKED_CAST")
@Composable
fun NetworkSearchScreen(model: DrilldownSelectionModel, onItemClick: (DrilldownRendererData.RegularItem) -> Unit) {
    // Only that the object is a one-argument function is checked at runtime; the receiver type
    // isn't, hence the suppression.
    val search = SwitchLambda(model, 17) as LazyListScope.() -> Unit
    LazyColumn(verticalArrangement = Arrangement.spacedBy(itemSpacing.dp)) {
        search()
        // No key is given, so rows are keyed by position, not by id.
        items(model.items) { RegularRowItem(it, onItemClick) }
    }
}

/** An item's title as a row to tap. */
@Composable
fun RegularRowItem(item: DrilldownRendererData.RegularItem, onClick: (DrilldownRendererData.RegularItem) -> Unit) {
    // clickable comes before padding, so the padded area is part of the full-width tap target.
    BasicText(item.title, Modifier.fillMaxWidth().clickable { onClick(item) }.padding(MNTheme.spaces.spacing200),
        style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
}
