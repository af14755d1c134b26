/*
 * Lays out the options as pill-shaped texts in a row, spaced by the theme's spacing100. The option
 * whose index equals selected gets the header-theme fill and border and the matching text colour;
 * the others get the surface fill, the border colour and the primary text colour. The component
 * keeps no selection state of its own: the caller owns selected and must update it from onSelect,
 * as the previews do with remembered state. If selected matches no index, no option is filled.
 */
package com.syrino.android.app.component.button

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme

/** A row of buttons of which one is chosen: the [selected] one is filled; a tap on another hands its index to [onSelect]. */
@Composable
fun SelectableButtonRowComponent(options: List<MNString>, selected: Int, onSelect: (Int) -> Unit, modifier: Modifier = Modifier) {
    val colors = MNTheme.colors
    // The caller's modifier applies to the row as a whole, not to each pill.
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100)) {
        options.forEachIndexed { i, option ->
            val on = i == selected
            // RoundedCornerShape(50) is 50 percent, so each pill has fully round ends. clickable
            // sits after border and background but before padding, so a tap on the padding still
            // selects the option.
            BasicText(option(),
                Modifier.border(1.dp, if (on) colors.headerTheme else colors.border, RoundedCornerShape(50))
                    .background(if (on) colors.headerTheme else colors.surface, RoundedCornerShape(50))
                    .clickable { onSelect(i) }.padding(horizontal = MNTheme.spaces.spacing150, vertical = MNTheme.spaces.spacing100),
                style = MNTheme.typography.heading4.copyWithColor(if (on) colors.textOnHeaderTheme else colors.textPrimary).toTextStyle())
        }
    }
}

@Composable
private fun SelectableButtonRowPreview(darkMode: Boolean) = MNTheme(darkMode = darkMode) {
    // The state is remembered, so a tap changes it and the row recomposes with the new pill
    // filled.
    var selected by remember { mutableIntStateOf(0) }
    // The callback writes the tapped index back into the state, which completes the round trip a
    // real caller must also make.
    SelectableButtonRowComponent(listOf("Day", "Week", "Month").map { MNString.fromString(it) }, selected, { selected = it })
}

/**
 * Light-theme preview.
 */
@Composable
fun SelectableButtonRowComponentPreview() = SelectableButtonRowPreview(false)

/**
 * Same preview with darkMode set to true.
 */
@Composable
fun SelectableButtonRowSecondaryPreview() = SelectableButtonRowPreview(true)
