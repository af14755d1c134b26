/*
 * Renders label/value pairs as stacked rows inside a padded column, in the list's order. Each
 * DetailRow puts the label in the secondary color at the start and the MNString value in the
 * primary color after it. The preview passes three fixed rows.
 */
package com.syrino.android.features.gamification.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme

/** A gift transaction's details, one labelled row each (sender, recipient, gift, date ...). */
@Composable
fun GiftTransactionDetailsScreen(details: List<Pair<String, MNString>>, modifier: Modifier = Modifier) =
    Column(modifier.padding(MNTheme.spaces.spacing200)) { details.forEach { (label, value) -> DetailRow(label, value) } }

/** One detail: its [label] at the start, its [value] after it. */
@Composable
fun DetailRow(label: String, value: MNString) = Row(Modifier.fillMaxWidth().padding(vertical = MNTheme.spaces.spacing100)) {
    // weight(1f) gives the label all the width the value does not need, which pushes the value to
    // the row's end.
    BasicText(label, Modifier.weight(1f), style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textSecondary).toTextStyle())
    // The MNString is invoked here to get the text shown.
    BasicText(value(), style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
}

@Composable
fun GiftTransactionDetailsScreenPreview() = MNTheme(darkMode = false) {
    GiftTransactionDetailsScreen(listOf("From" to MNString.fromString("Ada Lovelace"), "Gift" to MNString.fromString("Coffee"), "Date" to MNString.fromString("Dec 15")))
}
