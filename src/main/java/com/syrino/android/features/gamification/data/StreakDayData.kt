package com.syrino.android.features.gamification.data

import java.time.ZonedDateTime

/** One day of a streak calendar: its [date], whether the member was [active] that day, and whether it [isToday]. */
class StreakDayData(val date: ZonedDateTime, val active: Boolean, val isToday: Boolean = false)
