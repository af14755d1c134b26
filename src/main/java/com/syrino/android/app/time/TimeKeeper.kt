package com.syrino.android.app.time

import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The app's clock and its date formats. */
class TimeKeeper {

    /** The time now, in milliseconds since the epoch. */
    val serverTimeMillis: Long
        get() = System.currentTimeMillis()

    companion object {
        private val instance = TimeKeeper()
        private val monthDayYear = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.getDefault())
        private val monthDayYearTime = DateTimeFormatter.ofPattern("MMM d, yyyy, h:mm a", Locale.getDefault())

        fun getInstance() = instance

        /** A server date ("2024-03-05T10:00:00Z" or "2024-03-05") as "Mar 5, 2024" in the local zone. */
        fun formatMonthDayYear(date: String): String {
            val local = if (date.length > 10) OffsetDateTime.parse(date).atZoneSameInstant(ZoneId.systemDefault()).toLocalDate()
            else LocalDate.parse(date)
            return monthDayYear.format(local)
        }

        /** A server time ("2024-03-05T10:00:00Z") as "Mar 5, 2024, 10:00 AM" in the local zone. */
        fun formatMonthDayYearTime(time: String): String = monthDayYearTime.format(OffsetDateTime.parse(time).atZoneSameInstant(ZoneId.systemDefault()))
    }
}
