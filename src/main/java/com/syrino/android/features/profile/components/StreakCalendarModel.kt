package com.syrino.android.features.profile.components

import java.time.DayOfWeek
import java.time.ZonedDateTime
import java.time.temporal.TemporalAdjusters

/** A streak calendar of [weekCount] weeks, the last one holding [anchorDate]; weeks start on [firstDayOfWeek]. */
class StreakCalendarModel(val anchorDate: ZonedDateTime, val weekCount: Int, val firstDayOfWeek: DayOfWeek = DayOfWeek.SUNDAY) {
    companion object {
        @JvmStatic
        fun startOfWeek(model: StreakCalendarModel, date: ZonedDateTime): ZonedDateTime =
            date.with(TemporalAdjusters.previousOrSame(model.firstDayOfWeek)).toLocalDate().atStartOfDay(date.zone)

        @JvmStatic
        fun endOfWeek(model: StreakCalendarModel, date: ZonedDateTime): ZonedDateTime = startOfWeek(model, date).plusDays(6)
    }
}
