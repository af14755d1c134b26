/*
 * Draws a compact event card: an outlined column with rounded corners. It holds the event's title
 * in heading style and, below it in secondary body text, its start time and location, each only
 * when present.
 */
package com.syrino.android.features.events.components.minieventcard

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.models.Event

/** An event in brief, in an outlined card: its title, when it starts and where. */
@Composable
fun MiniEventCardComponent(event: Event, modifier: Modifier = Modifier) {
    val colors = MNTheme.colors
    // One style shared by the time line and the location line, built once per composition.
    val secondary = MNTheme.typography.body.copyWithColor(colors.textSecondary).toTextStyle()
    Column(modifier.fillMaxWidth().border(1.dp, colors.border, RoundedCornerShape(8.dp)).padding(MNTheme.spaces.spacing150)) {
        BasicText(event.title, style = MNTheme.typography.heading3.copyWithColor(colors.textPrimary).toTextStyle())
        // Uses the current instance's start; with no start time the line is left out rather than
        // shown empty.
        event.currentInstance.startTime?.let { BasicText(TimeKeeper.formatMonthDayYearTime(it), style = secondary) }
        event.location?.let { BasicText(it, style = secondary) }
    }
}
