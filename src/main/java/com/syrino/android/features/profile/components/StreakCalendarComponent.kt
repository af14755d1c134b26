/*
 * Draws the streak calendar: StreakCalendarContent makes a StreakCalendarModel for the anchor
 * date, gets its dates from IndexedThunk, and turns each date, in order, into either a month
 * heading or a seven-day row, choosing by the model's endOfWeek. The two previews show it in the
 * light and dark theme.
 */
package com.syrino.android.features.profile.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.clicks.IndexedThunk
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.gamification.components.StreakDayItem
import com.syrino.android.features.gamification.data.StreakDayData
import java.time.ZonedDateTime
import java.time.format.TextStyle
import java.util.Locale

/**
 * The streak calendar: the weeks up to the one holding [anchorDate], newest first, each day filled when it is in [activeDates];
 * a month's name heads its weeks.
 */
@Composable
fun StreakCalendarContent(anchorDate: ZonedDateTime, activeDates: List<ZonedDateTime> = emptyList()) {
    val model = StreakCalendarModel(anchorDate, WEEK_COUNT)
    // Compared as local dates, so an active date at any time of day fills that day.
    val active = activeDates.map { it.toLocalDate() }.toSet()
    @Suppress("UNCHECKED_CAST")
    val dates = IndexedThunk(model, 23)() as List<ZonedDateTime>
    val monthStyle = MNTheme.typography.heading4.copyWithColor(MNTheme.colors.textPrimary).toTextStyle()
    Column(verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100)) {
        BasicText(anchorDate.month.getDisplayName(TextStyle.FULL, Locale.getDefault()), style = monthStyle)
        // A date that is exactly its week's end (startOfWeek plus six days, at midnight in its
        // zone) gets a row; any other date gets a month name.
        dates.forEach { date ->
            if (StreakCalendarModel.endOfWeek(model, date) != date) {
                BasicText(date.month.getDisplayName(TextStyle.FULL, Locale.getDefault()), style = monthStyle)
            } else Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // With the default Sunday start, a Saturday at midnight gives that week's Sunday,
                // and the row runs Sunday to Saturday.
                val start = StreakCalendarModel.startOfWeek(model, date)
                for (i in 0L..6L) {
                    val day = start.plusDays(i)
                    // The last flag is true only on the anchor's own date.
                    StreakDayItem(StreakDayData(day, day.toLocalDate() in active, day.toLocalDate() == anchorDate.toLocalDate()))
                }
            }
        }
    }
}

private const val WEEK_COUNT = 5

@Composable
fun StreakCalendarComponentPreview() = MNTheme(darkMode = false) {
    val today = ZonedDateTime.now()
    StreakCalendarContent(today, listOf(today, today.minusDays(1), today.minusDays(2), today.minusDays(6)))
}

@Composable
fun StreakCalendarSecondaryPreview() = MNTheme(darkMode = true) {
    StreakCalendarContent(ZonedDateTime.now())
}
