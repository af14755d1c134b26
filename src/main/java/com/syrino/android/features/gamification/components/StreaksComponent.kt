/*
 * Draws one streak day as a column: an optional label above a 32 dp circle holding the day of the
 * month. Whether the member was active sets both the fill and the text colour. Today adds a ring
 * from StreakDayBorderModifier, applied before the background.
 */
package com.syrino.android.features.gamification.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp
import app.compose.lambdas.StreakDayBorderModifier
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.gamification.data.StreakDayData

/** A day of a streak: its number in a circle, filled when the member was active, ringed when it is today; [label] (the weekday) above it. */
@Suppress("UNCHECKED_CAST")
@Composable
fun StreakDayItem(day: StreakDayData, label: String? = null) {
    val colors = MNTheme.colors
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // A null label draws nothing, which leaves only the circle.
        label?.let { BasicText(it, style = MNTheme.typography.body.copyWithColor(colors.textSecondary).toTextStyle()) }
        // Other days get the plain Modifier, so then() adds nothing to the chain.
        val ring = if (day.isToday) Modifier.composed(factory = StreakDayBorderModifier as @Composable Modifier.() -> Modifier) else Modifier
        // The size comes first, so the ring and the fill share the same 32 dp bounds.
        Box(Modifier.size(32.dp).then(ring).background(if (day.active) colors.headerTheme else colors.surface, CircleShape), contentAlignment = Alignment.Center) {
            BasicText(day.date.dayOfMonth.toString(),
                style = MNTheme.typography.body.copyWithColor(if (day.active) colors.textOnHeaderTheme else colors.textPrimary).toTextStyle())
        }
    }
}
